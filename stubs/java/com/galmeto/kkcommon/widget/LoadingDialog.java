// Stand-in for the KK live SDK's LoadingDialog: Android's ProgressDialog.
package com.galmeto.kkcommon.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Activity activity) {
        super(activity);
    }
}
