// Stand-in for the KK live SDK's ClientInfo: the device facts the SDK reports once a session.
package com.galmeto.kkcommon.struct;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    public final String model;
    public final int sdkVersion;
    public final String packageName;

    public ClientInfo(Context context) {
        model = Build.MODEL;
        sdkVersion = Build.VERSION.SDK_INT;
        packageName = context == null ? "" : context.getPackageName();
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("model", model).put("sdkVersion", sdkVersion).put("packageName", packageName);
    }
}
