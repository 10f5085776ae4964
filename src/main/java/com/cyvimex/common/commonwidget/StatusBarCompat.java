/*
 * Asks the platform resources for the status bar height by name; getIdentifier returns 0 when no
 * such dimension exists, and the fallback rounds to the nearest pixel, giving 50 at density 2.
 */
package com.cyvimex.common.commonwidget;

import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏工具
 */
public class StatusBarCompat {

    /** 状态栏高度（px），取不到时按25dp计 */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return (int) (25 * resources.getDisplayMetrics().density + 0.5f);
    }
}
