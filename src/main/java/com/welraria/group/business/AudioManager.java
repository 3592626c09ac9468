/*
 * Wraps the audio-note server calls. Each method builds a ZBParams with body or URL parameters and
 * calls BusinessUtil.getObject with its BusinessType. On failure it shows the server's message
 * through showMessage and returns an empty value instead of throwing. Create and share return the
 * result string; the two queries parse it as a JSON array of AudioModel; rename and delete only
 * report success.
 */
package com.welraria.group.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.welraria.common.ZBFileUtil;
import com.welraria.group.model.AudioModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 有声笔记：上传录音包、查询、改名、分享、删除。都是同步网络请求，须在工作线程调用。
 */
public class AudioManager {

    /*创建有声笔记：上传 AudioTask.StopAudio 打包的文件，返回播放地址，失败返回空串*/
    public static String createAudio(String recordId, String resourceId, String title, String filePath) {
        // A missing path or file returns "" before any request is made, so no error message is
        // shown.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return "";
        }
        ZBParams params = new ZBParams();
        params.addBodyParam("recordId", recordId);
        params.addBodyParam("resourceId", resourceId);
        params.addBodyParam("title", title);
        // The whole file is read into memory and sent as the "file" body part under the file's own
        // name.
        params.addBodyFileParam("file", new ZBFileParam(new File(filePath).getName(), ZBFileUtil.readAllBytes(filePath)));
        ZBResultObject result = BusinessUtil.getObject(BusinessType.audioCreate, params, String.class);
        if (result.isSuccess()) {
            // A success with a null result also returns "", so callers see the same value as for a
            // failure.
            return result.getResult() == null ? "" : (String) result.getResult();
        } else {
            showMessage(result.getMessage());
            return "";
        }
    }

    /*查询我的全部有声笔记*/
    public static List<AudioModel> queryAudio() {
        ZBParams params = new ZBParams();
        // Sends no parameters; the result is requested as a String and parsed as JSON afterwards.
        ZBResultObject result = BusinessUtil.getObject(BusinessType.queryAudio, params, String.class);
        if (result.isSuccess()) {
            // fastjson's parseArray gives null for null or empty text, and Optional turns that
            // into an empty list, so callers never receive null.
            return Optional.ofNullable(JSONArray.parseArray((String) result.getResult(), AudioModel.class)).orElse(new ArrayList<>());
        } else {
            showMessage(result.getMessage());
            return new ArrayList<>();
        }
    }

    /*查询某个记录（pageNum 为空时全部页，否则该页）的有声笔记*/
    public static List<AudioModel> queryBookAudio(String pageNum, String recordId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("pageNum", pageNum);
        params.addUrlParam("recordId", recordId);
        ZBResultObject result = BusinessUtil.getObject(BusinessType.queryBookAudio, params, String.class);
        if (result.isSuccess()) {
            return Optional.ofNullable(JSONArray.parseArray((String) result.getResult(), AudioModel.class)).orElse(new ArrayList<>());
        } else {
            showMessage(result.getMessage());
            return new ArrayList<>();
        }
    }

    /*重命名*/
    public static boolean audioRename(String audioId, String title) {
        ZBParams params = new ZBParams();
        params.addBodyParam("audioId", audioId);
        params.addBodyParam("title", title);
        // The Boolean result value is never read; only the success flag decides what is returned.
        ZBResultObject result = BusinessUtil.getObject(BusinessType.audioRename, params, Boolean.class);
        if (result.isSuccess()) {
            return true;
        } else {
            showMessage(result.getMessage());
            return false;
        }
    }

    /*分享，返回分享地址，失败返回 null*/
    public static String shareAudio(String audioId) {
        ZBParams params = new ZBParams();
        params.addBodyParam("audioId", audioId);
        ZBResultObject result = BusinessUtil.getObject(BusinessType.shareAudio, params, String.class);
        if (result.isSuccess()) {
            // On success this can still be null if the result carries no value.
            return (String) result.getResult();
        } else {
            showMessage(result.getMessage());
            return null;
        }
    }

    /*删除*/
    public static boolean deleteAudio(String audioId) {
        ZBParams params = new ZBParams();
        // Unlike rename, which sends audioId in the body, delete sends it as a URL parameter.
        params.addUrlParam("audioId", audioId);
        ZBResultObject result = BusinessUtil.getObject(BusinessType.deleteAudio, params, Boolean.class);
        if (result.isSuccess()) {
            return true;
        } else {
            showMessage(result.getMessage());
            return false;
        }
    }

    private static void showMessage(final String message) {
        // Callers run on worker threads, so the toast is posted to the top activity's UI thread;
        // with no activity open the message is dropped.
        if (AActivityBase.getTopActivity() != null) {
            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AActivityBase.showToast(message);
                }
            });
        }
    }
}
