/*
 * Wraps a single static ZBAudioTask session. StartAudio resets all static state and starts the
 * session, and the page, stroke, pen and sticker methods add to it while it runs. StopAudio
 * finishes the session and packs the result. Every public method is synchronized on the class, and
 * most of them do nothing when no session is running. Page records go to _pages and timed actions
 * go to _actions through newAction. Each local file to be packed is registered in _files by
 * addFile under a zip entry name, and the JSON refers to that name.
 */
package com.welraria.audio2;

import android.media.MediaRecorder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welraria.audio.ZBAudioTask;
import com.welraria.group.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 有声笔记录制（同一时间只有一个录音）。录音、页面和笔画点的计时由 com.welraria.audio.ZBAudioTask 完成，
 * 这里另外记录每页的尺寸、底图、已有笔迹和插图，以及笔颜色、粗细、擦除和插图变化（都按录音开始后的毫秒计时）。
 * StopAudio 把录音文件、data.json、封面、页面底图和插图图片打成一个 zip，返回其路径，交给 AudioManager.createAudio 上传。
 * 坐标都是笔迹坐标（页面尺寸 × 80/3）。
 */
public class AudioTask {
    //笔迹动作类型（ZBAudioAction 的 A=1 为换页）
    private static final int ACTION_PEN_COLOR = 2;
    private static final int ACTION_PEN_SIZE = 3;
    private static final int ACTION_DELETE_STROKE = 4;
    private static final int ACTION_ADD_STICKER = 5;
    private static final int ACTION_UPDATE_STICKER = 6;
    private static final int ACTION_DELETE_STICKER = 7;

    /**
     * Non-null exactly while a recording runs. StopAudio clears it before finishing, so a second
     * StopAudio returns null.
     */
    private static ZBAudioTask _task = null;
    private static String _startColor;
    private static int _startSize;
    private static String _penColor;
    /**
     * Incremented before each new stroke, so stroke ids start at 1 in every session.
     */
    private static int _strokeId = 0;
    /**
     * Page id stamped on each action; it is null until AddPage or ChangePage runs.
     */
    private static String _currentPageId = null;
    private static String _coverPath = null;
    private static List<JSONObject> _pages = new ArrayList<>();
    private static List<JSONObject> _actions = new ArrayList<>();
    /**
     * Insertion order is the order in which files are written into the zip.
     */
    private static Map<String, String> _files = new LinkedHashMap<>();   //zip内文件名 → 本地路径

    private AudioTask() {
    }

    public static synchronized boolean getIsWorking() {
        return _task != null;
    }

    public static synchronized MediaRecorder getMediaRecorder() {
        return _task == null ? null : _task.getMediaRecorder();
    }

    //开始录音
    public static synchronized void StartAudio(String color, int size, int pageW, int pageH) {
        File dir = new File(MyApp.DataPath(), "audio");
        dir.mkdirs();
        ZBAudioTask.setAudioPath(dir.getPath());

        _startColor = color;
        _startSize = size;
        _penColor = color;
        _strokeId = 0;
        _currentPageId = null;
        _coverPath = null;
        _pages = new ArrayList<>();
        _actions = new ArrayList<>();
        _files = new LinkedHashMap<>();
        _task = ZBAudioTask.startTask(pageW, pageH);
    }

    //结束录音，返回打包文件路径；录音失败时返回 null
    public static synchronized String StopAudio() {
        if (_task == null)
            return null;
        ZBAudioTask task = _task;
        _task = null;

        // An empty map from finishTask is treated as a failed recording, and nothing is packed.
        Map<String, Object> data = task.finishTask();
        if (data.isEmpty())
            return null;

        // Cover and audio are registered after the page and sticker files, so they follow those
        // files in the zip.
        if (_coverPath != null)
            _files.put("cover.png", _coverPath);
        _files.put("audio.amr", task.getAudioFile().getPath());

        data.put("Duration", task.EndTime - task.StartTime);
        data.put("PenColor", _startColor);
        data.put("PenSize", _startSize);
        data.put("Cover", _coverPath == null ? null : "cover.png");
        data.put("Audio", "audio.amr");
        data.put("Pages", _pages);
        data.put("PenActionList", _actions);

        // Named after the start time, so each session gets its own package in the audio folder.
        File zipFile = new File(ZBAudioTask.getAudioPath(), "audio_" + task.StartTime + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // data.json is always the first entry. It still names files that are skipped below
            // because they are missing.
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (Map.Entry<String, String> entry : _files.entrySet()) {
                File file = new File(entry.getValue());
                //缺少的文件（如未下载的插图）不打包
                if (!file.exists())
                    continue;
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, len);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure returns null, the same result as a failed recording.
            return null;
        }
        return zipFile.getPath();
    }

    public static synchronized void setCoverPath(String coverPath) {
        _coverPath = coverPath;
    }

    //新增页面并切换到该页，带上页面底图、已有插图和已有笔迹
    public static synchronized void AddPage(String pageId, int w, int h, String imagePath, List<AudioSticker> stickers, List<AudioStroke> strokes) {
        if (_task == null)
            return;
        // pageId must be a decimal integer string, since it is parsed for the numeric id. A null
        // result means the page is already known; the call then only switches to it and adds no
        // second page record.
        if (_task.newAndChangePage(Integer.parseInt(pageId), pageId, imagePath) == null) {
            ChangePage(pageId);
            return;
        }
        _currentPageId = pageId;

        // Rewrites each sticker's PN in place, from its local path to its zip entry name, so the
        // caller's objects change too. A null path leaves PN null.
        for (AudioSticker sticker : stickers) {
            sticker.setPN(addFile("sticker_" + sticker.getId(), sticker.getPN()));
        }

        JSONObject page = new JSONObject();
        page.put("Id", pageId);
        page.put("W", w);
        page.put("H", h);
        // For a local .jpg this gives page_3.jpg when pageId is 3; with no image path it gives
        // null.
        page.put("Image", addFile("page_" + pageId, imagePath));
        page.put("Stickers", stickers);
        page.put("Strokes", strokes);
        _pages.add(page);
    }

    public static synchronized void ChangePage(String pageId) {
        if (_task == null)
            return;
        _task.changePage(pageId);
        _currentPageId = pageId;
    }

    public static synchronized boolean IsAudioPageExist(String pageId) {
        return _task != null && _task.getAudioPage(pageId) != null;
    }

    //新笔画的第一个点
    public static synchronized void AddStroke(int x, int y) {
        if (_task == null)
            return;
        // Each stroke takes the pen colour current at its first point. Pen size is not passed
        // here; it only appears as actions.
        _strokeId++;
        _task.newStroke(_strokeId, _penColor, x, y, 0);
    }

    //笔画的后续点
    public static synchronized void AddStrokePoint(int x, int y) {
        if (_task == null)
            return;
        _task.newStrokePoint(x, y, 0);
    }

    public static synchronized void ChangePenColor(String color) {
        if (_task == null)
            return;
        // Kept for later AddStroke calls and also logged as a timed action.
        _penColor = color;
        JSONObject action = newAction(ACTION_PEN_COLOR);
        action.put("C", color);
    }

    public static synchronized void ChangePenSize(int size) {
        if (_task == null)
            return;
        JSONObject action = newAction(ACTION_PEN_SIZE);
        action.put("W", size);
    }

    //擦除：矩形内有点的笔画被删除
    public static synchronized void DeleteStroke(int x, int y, int w, int h) {
        if (_task == null)
            return;
        JSONObject action = newAction(ACTION_DELETE_STROKE);
        putRect(action, x, y, w, h);
    }

    public static synchronized void AddSticker(String id, String path, int x, int y, int w, int h, int rotate) {
        if (_task == null)
            return;
        JSONObject action = newAction(ACTION_ADD_STICKER);
        action.put("Id", id);
        action.put("PN", addFile("sticker_" + id, path));
        putRect(action, x, y, w, h);
        action.put("R", rotate);
    }

    /**
     * Carries no image; the entry that AddSticker registered for the same id stays in the package.
     */
    public static synchronized void UpdateSticker(String id, int x, int y, int w, int h, int rotate) {
        if (_task == null)
            return;
        JSONObject action = newAction(ACTION_UPDATE_STICKER);
        action.put("Id", id);
        putRect(action, x, y, w, h);
        action.put("R", rotate);
    }

    public static synchronized void DeleteSticker(String id) {
        if (_task == null)
            return;
        JSONObject action = newAction(ACTION_DELETE_STICKER);
        action.put("Id", id);
    }

    /**
     * Callers must check _task first, because T is read from its StartTime. The action is appended
     * to _actions before the caller fills in its fields, and those later fields still end up in
     * the list.
     */
    private static JSONObject newAction(int type) {
        JSONObject action = new JSONObject();
        action.put("A", type);
        action.put("T", System.currentTimeMillis() - _task.StartTime);
        action.put("P", _currentPageId);
        _actions.add(action);
        return action;
    }

    private static void putRect(JSONObject action, int x, int y, int w, int h) {
        action.put("X", x);
        action.put("Y", y);
        action.put("W", w);
        action.put("H", h);
    }

    //登记要打包的文件，返回zip内文件名（保留扩展名）
    private static String addFile(String name, String path) {
        if (path == null)
            return null;
        int dot = path.lastIndexOf('.');
        // A dot counts as an extension only when it comes after the last slash. Example: sticker_7
        // with /a/b/pic.png becomes sticker_7.png, but with /a.d/pic it stays sticker_7.
        // Registering the same name again replaces the earlier path.
        String entryName = (dot > path.lastIndexOf('/')) ? name + path.substring(dot) : name;
        _files.put(entryName, path);
        return entryName;
    }
}
