/*
 * Changes only the calling Activity's window, adjusting its flags, status bar colour and decor
 * view visibility in one call.
 */
package com.cyvimex.common.flyn;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字颜色
 */
public class Eyes {

    /** 白色状态栏、深色文字（Android 6.0起；更早的系统状态栏文字只能是白色，不作改变） */
    public static void setStatusTextBlack(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent status flag is set, and the window
        // paints the colour only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // OR-ing into the current flags keeps any other system UI settings already on the decor
        // view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
