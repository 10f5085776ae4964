/*
 * Shows toasts through BaseApplication's application context, short for showShort and long for
 * showError, so callers need no Context of their own.
 */
package com.cyvimex.common.commonutils;

import android.widget.Toast;

import com.cyvimex.common.baseapp.BaseApplication;

public class ToastUitl {
    public static void showShort(CharSequence message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
