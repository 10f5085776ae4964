// Stand-in for the Ping++ One payment SDK: payment is not rebuilt; every payment ends cancelled, never paid.
package com.pingplusplus.libone;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PingppOne {
    public static String CONTENT_TYPE;

    public static void enableChannels(String[] channels) {
    }

    /** Answers code 0 (cancelled) with result "cancel". */
    public static void showPaymentChannels(Activity activity, String bill, String chargeUrl, final PaymentHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handlePaymentResult(new Intent().putExtra("code", 0).putExtra("result", "cancel"));
            }
        });
    }
}
