/*
 * Records microphone audio to an AMR file while logging page changes and pen points against the
 * elapsed time, so handwriting can be replayed in step with the sound. A task is built only
 * through startTask, then fed by newAndChangePage or changePage and the stroke methods, and ended
 * by finishTask or cancelTask. Pages, points and actions build up in three lists that finishTask
 * hands out in its result map.
 */
package com.welraria.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.welraria.common.ZBStrokePoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZBAudioTask {
	/**
	 * Directory for the audio file. Set it before startTask, which writes audio.amr there, so each
	 * new task overwrites the previous file.
	 */
	public static String audioPath;
	public long StartTime;
	public long EndTime;
	double PageWidth;
	double PageHeight;
	public List<ZBAudioPage> PageList = new ArrayList<ZBAudioPage>();
	List<ZBAudioStrokePoint> StrokePointList = new ArrayList<ZBAudioStrokePoint>();
	List<ZBAudioAction> RecordActionList = new ArrayList<ZBAudioAction>();
	/**
	 * Page that new strokes are tagged with. It stays null until the first newAndChangePage, and
	 * stroke calls are dropped while it is null.
	 */
	ZBAudioPage CurrentPage = null;

	MediaRecorder mediaRecorder=null;
	File audioFile=null;
	
	
	public MediaRecorder getMediaRecorder() {
		return mediaRecorder;
	}
	public File getAudioFile() {
		return audioFile;
	}
	private ZBAudioTask(){
		
	}
	public static String getAudioPath() {
		return audioPath;
	}
	public static void setAudioPath(String audioPath) {
		ZBAudioTask.audioPath = audioPath;
	}
	/**
	 * 开始录音
	 * @return
	 */
	public static ZBAudioTask startTask(double PageWidth,double PageHeight){
		final ZBAudioTask audioTask = new ZBAudioTask();
		audioTask.StartTime = System.currentTimeMillis();
		audioTask.PageWidth = PageWidth;
		audioTask.PageHeight = PageHeight;
		audioTask.mediaRecorder = new MediaRecorder();
		try {
			 // Records mono AMR narrowband at 8000 Hz into audio.amr under audioPath.
			 audioTask.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			 audioTask.mediaRecorder.setAudioSamplingRate(8000);
			 audioTask.mediaRecorder.setAudioEncodingBitRate(8000);
			 audioTask.mediaRecorder.setAudioChannels(1);//单声道
			 audioTask.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			 audioTask.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			 audioTask.audioFile = new File(audioPath, "audio.amr");
			 audioTask.mediaRecorder.setOutputFile(audioTask.audioFile.getPath());
			 audioTask.mediaRecorder.prepare();
			 audioTask.mediaRecorder.start();
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			// On failure the recorder is released and cleared, but the task is still returned;
			// timestamps keep working and finishTask then yields an empty map.
			audioTask.mediaRecorder.release();
			audioTask.mediaRecorder = null;
		}
		return audioTask;
	}
	public Map<String, Object> finishTask(){
		Map<String, Object> params = new HashMap<String,Object>();
		// If the recorder failed to start or stop throws, it is still released and an empty map is
		// returned, which AudioTask.StopAudio takes as a failed recording.
		if (mediaRecorder == null) {
			return params;
		}
		try {
			try {
				mediaRecorder.stop();
			} finally {
				mediaRecorder.release();	//释放资源
				mediaRecorder = null;
			}
			EndTime = System.currentTimeMillis();			
			params.put("StartTimeStamp", StartTime);
			params.put("EndTimeStamp", EndTime);
			params.put("PageWidth", PageWidth);
			params.put("PageHeight", PageHeight);
			// The lists are put in by reference, so later calls on this task would change the
			// returned data.
			params.put("PageList", PageList);
			params.put("StrokePointList", StrokePointList);
			params.put("RecordActionList", RecordActionList);			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}
	/**
	 * 取消录音
	 */
	public void cancelTask(){
		if (mediaRecorder == null) {
			return;
		}
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			mediaRecorder.release();	//释放资源
			mediaRecorder = null;
		}
		
	}
	/**
	 * Linear search for the first page whose PageAddress equals the argument; returns null when
	 * none matches.
	 */
	public ZBAudioPage getAudioPage(String PageAddress){
		for(ZBAudioPage page:PageList){
			if(page.PageAddress.equals(PageAddress)){
				return page;
			}
		}
		return null;
	}
	/**
	 * 当前页已经书写的笔画存入action
	 */
	public void addActionStrokes(ZBAudioAction action,List<ZBPageStroke> strokes){
		// Copies strokes already drawn on a page into the point list, stamping every point with
		// the action's time and page so they appear together on replay. Only the first point of
		// each stroke carries the ZBAudioStroke, and a stroke with no points adds nothing.
		if(null!=strokes&&strokes.size()>0){
			for(ZBPageStroke pageStroke:strokes){
				boolean isfristMark = true;
				ZBAudioStroke stroke=new ZBAudioStroke();
				stroke.P = action.P;
				stroke.C = pageStroke.C;
				stroke.S = pageStroke.S;
				for(ZBStrokePoint point:pageStroke.D){
					ZBAudioStrokePoint strokePoint=new ZBAudioStrokePoint();
					strokePoint.X = point.getX();
					strokePoint.Y = point.getY();
					strokePoint.F = point.getF();	
					strokePoint.T = action.T;
					if(isfristMark){
						strokePoint.S = stroke;
						isfristMark = false;
					}
					this.StrokePointList.add(strokePoint);
				}
			}
		}
		
	}
	/**
	 * 新增页面并跳转到该页面 返回跳转action
	 */
	public ZBAudioAction newAndChangePage(int pageNum,String PageAddress,String picUrl){		
		ZBAudioPage page = this.getAudioPage(PageAddress);
		double newTiner = System.currentTimeMillis()-this.StartTime;
		// The action is stamped 5 ms before now, clamped at 0: 1000 ms elapsed gives 995, and 3 ms
		// gives 0.
		double contentTiner = Math.max(0, newTiner-5);
		// A known address gives null without changing the current page; changePage handles that
		// case.
		if(page == null){
			page = new ZBAudioPage(); 
			page.PicUrl = picUrl; //url
			page.PageNum = pageNum; //页码
			page.PageAddress = PageAddress;			
			PageList.add(page);
			CurrentPage = page;
			ZBAudioAction action = new ZBAudioAction();
			action.A = 1;
			action.T = contentTiner;
			action.P = CurrentPage.PageNum;	
			RecordActionList.add(action);
			return action;
		}
		else{		
			return null;
		}
	}
	/**
	 * 跳转到页面
	 */
	public ZBAudioAction changePage(String PageAddress){
		ZBAudioPage page = this.getAudioPage(PageAddress);
		// Returns null for an unknown address or for the page already current, so repeated calls
		// log only one action. Unlike newAndChangePage, the time is not shifted back.
		if(page!=null&& CurrentPage!=page){
			CurrentPage = page;
			ZBAudioAction action = new ZBAudioAction();
			action.A = 1;
			action.T = System.currentTimeMillis()-this.StartTime;
			action.P = CurrentPage.PageNum;	
			RecordActionList.add(action);
			return action;
		}
		else{
			return null;
		}		
	}	

	public void newStroke(int strokeId,String color,int x,int y,int type){
		// Starts a stroke: its point carries a new ZBAudioStroke tagged with the current page
		// number, and the newStrokePoint points that follow belong to it.
		if(CurrentPage==null){
			return;
		}	
		ZBAudioStroke stroke = new ZBAudioStroke();
		stroke.S = strokeId;
		stroke.C = color;
		stroke.P = CurrentPage.PageNum;
		ZBAudioStrokePoint strokePoint = new ZBAudioStrokePoint();
		strokePoint.F = type;
		strokePoint.X = x;
		strokePoint.Y = y;
		strokePoint.T = System.currentTimeMillis()-this.StartTime;
		strokePoint.S = stroke;
		Log.e("录音CurrentPage", "录音CurrentPage:" + CurrentPage.PageAddress);
		StrokePointList.add(strokePoint);
	}
	public void DeleteStroke(int x,int y,int strokeId,int type){
		
	}

	
	public void newStrokePoint(int x,int y,int type){
		if(CurrentPage==null){
			return;
		}
		Log.e("录音CurrentPage", "录音CurrentPage:点");
		// Adds a point with no stroke attached, so it joins the last stroke started before it in
		// the list.
		ZBAudioStrokePoint strokePoint = new ZBAudioStrokePoint();
		strokePoint.F = type;
		strokePoint.X = x;
		strokePoint.Y = y;
		strokePoint.T = System.currentTimeMillis()-this.StartTime;
		StrokePointList.add(strokePoint);
	}
	
	
}
