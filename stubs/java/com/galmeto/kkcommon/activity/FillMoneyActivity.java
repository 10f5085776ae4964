// Stand-in for the KK live SDK's recharge page: asks the host app to pay the amount (IKKOpenFuncCallback.payImplement with this page) and is closed by the host once paid.
package com.galmeto.kkcommon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galmeto.kkcommon.message.MessageCenter;
import com.galmeto.kkcommon.message.MessageEvent;
import com.galmeto.kkcommon.util.NavUtils;

public class FillMoneyActivity extends Activity {
    public static final String EXTRA_AMOUNT = "amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int amount = getIntent().getIntExtra(EXTRA_AMOUNT, NavUtils.FILL_MONEY_AMOUNT);
        TextView text = new TextView(this);
        text.setText("充值 " + amount);
        setContentView(text);
        MessageCenter.getInstance().sendMessage(new MessageEvent(NavUtils.EVENT_HOST_FUNC, 1, amount, this));
    }
}
