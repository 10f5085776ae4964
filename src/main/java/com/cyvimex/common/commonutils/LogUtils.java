/*
 * Thin wrappers around android.util.Log; String.valueOf turns a null message into the text "null",
 * so Log never receives a null string.
 */
package com.cyvimex.common.commonutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "cyvimex";

    public static void logd(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logd(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void loge(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
