/*
 * Broadcast receiver that turns incoming SMS PDUs into messages and passes a numeric code from
 * each recent message to the callback set through call.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {//android.provider.Telephony.SMS_RECEIVED

    /**
     * Stays null until call is used; onReceive checks for null before each callback, so codes that
     * arrive earlier are dropped.
     */
    SmsUtil.CodeCallBack mCodeCallBack;

    public void call(SmsUtil.CodeCallBack mCodeCallBack) {
        this.mCodeCallBack = mCodeCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The "pdus" extra holds one raw byte array per message part.
        Object[] smsObj = (Object[]) bundle.get("pdus");
        if (smsObj == null || smsObj.length <= 0) {
            return;
        }
        for (Object object : smsObj) {
            // A null entry ends the whole loop, so later parts are not processed.
            if (object == null) {
                return;
            }
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
            if (msg == null) {
                return;
            }
            // Only messages stamped within the last 180000 ms (3 minutes) are handled; older ones
            // are skipped without a callback.
            if (System.currentTimeMillis() - msg.getTimestampMillis() < 3 * 60 * 1000) {
                String sCode = SmsUtil.getNumbers(msg.getDisplayMessageBody());
                // getNumbers returns "-1" when the keyword is missing, so that case reports -1. A
                // digit run too long for an int, such as "12345678901", throws here and also
                // reports -1.
                try {
                    int iCode = Integer.parseInt(sCode);
                    if (mCodeCallBack != null) {
                        mCodeCallBack.call(iCode);
                    }
                } catch (NumberFormatException e) {
                    if (mCodeCallBack != null) {
                        mCodeCallBack.call(-1);
                    }
                }
            }
        }
    }
}
