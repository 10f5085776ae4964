// Stand-in for the KK live SDK's UploadTask: uploads a file of the signed-in user (type 0: the avatar) to the live platform; the result arrives as event 206.
package com.galmeto.kkcommon.task.upload;

import android.app.ProgressDialog;
import android.content.Context;

import com.galmeto.kkcommon.message.MessageCenter;
import com.galmeto.kkcommon.message.MessageEvent;
import com.galmeto.kkcommon.sns.http.HttpTaskManager;
import com.galmeto.kkcommon.sns.http.req.HttpRequest;
import com.galmeto.kkcommon.struct.UploadResult;
import com.galmeto.meshow.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class UploadTask {
    /** Event type of an upload's result: subType is the upload type, rc 0 on success, data an UploadResult. */
    public static final int EVENT_UPLOADED = 206;
    private final String path;
    private final int type;
    private Context context;
    private ProgressDialog progressDialog;
    volatile boolean cancelled;

    public UploadTask(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    void start() {
        File file = new File(path);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserSession.getInstance().getUserId());
            params.put("token", UserSession.getInstance().getToken());
            params.put("type", type);
            params.put("fileName", file.getName());
            params.put("size", file.length());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HttpTaskManager.getInstance().addTask(new HttpRequest("upload", params) {
            @Override
            public void onResult(int rc, JSONObject data) {
                UploadQueue.getInstance().remove(UploadTask.this);
                if (cancelled) {
                    return;
                }
                if (rc == 0 && progressDialog != null) {
                    progressDialog.setProgress(100);
                }
                UploadResult result = rc == 0 && data != null ? new UploadResult(data.optString("url")) : null;
                MessageCenter.getInstance().sendMessage(new MessageEvent(EVENT_UPLOADED, type, rc, result));
            }
        });
    }
}
