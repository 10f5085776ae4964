// Stand-in for NetEase NIM UIKit's NimUIKit: logs in through the in-memory IM cloud.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {
    private NimUIKit() {
    }

    /** The stand-in's screens read everything from the cloud: there is nothing to set up. */
    public static void init(Context context) {
    }

    public static void doLogin(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /** The stand-in caches no user info outside the cloud. */
    public static void clearCache() {
    }
}
