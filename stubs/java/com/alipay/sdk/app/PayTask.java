// Stand-in for the Alipay SDK's PayTask: payment is not rebuilt; every payment ends cancelled by the user, never paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's result text, status 6001 (cancelled by the user). */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
