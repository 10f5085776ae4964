// Stand-in for NetEase NIM UIKit's LoginSyncDataStatusObserver: the in-memory cloud has no data to sync after login.
package com.netease.nim.uikit;

public final class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
