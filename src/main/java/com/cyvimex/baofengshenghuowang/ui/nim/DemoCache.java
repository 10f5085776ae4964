/*
 * Static fields shared by every caller in the process; each setter overwrites its value, only the
 * context has a getter here, and clear resets just the account, leaving context and config set.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信全局缓存：应用上下文、当前云信帐号、状态栏通知配置
 */
public class DemoCache {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        // Calls getApplicationContext on the argument, so passing null throws, and an Activity
        // passed in is not itself retained.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }

    // 退出登录时清除帐号
    public static void clear() {
        account = null;
    }
}
