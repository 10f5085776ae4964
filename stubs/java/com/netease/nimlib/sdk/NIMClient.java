// Stand-in for the NetEase NIM SDK's NIMClient: the in-memory IM cloud (NimCloud) answers every service.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private NIMClient() {
    }

    /** Starts the SDK in this process; with the last login's info it logs in again, as the SDK does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCloud.get().start(context, options);
        if (info != null) {
            NimCloud.get().login(info);
        }
    }

    public static void toggleNotification(boolean on) {
        NimCloud.get().setNotify(on);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimCloud.get());
    }
}
