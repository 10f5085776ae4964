/*
 * Screen that shows the user agreement. It supplies the act_agreement layout and needs no
 * presenter. In initView it fills the title bar, the heading and the body text, using the app
 * name.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;

/**
 * 用户隐私协议
 */
public class AgreementActivity extends BaseActivity {

    @Bind(R.id.t1)
    TextView t1;

    @Bind(R.id.t2)
    TextView t2;

    @Override
    public int getLayoutId() {
        return R.layout.act_agreement;
    }

    @Override
    public void initPresenter() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        commonTitleBar.setTitle("隐私协议");
        // The heading wraps the app_name string and the agreement title in book-title brackets,
        // giving 《name用户注册协议》.
        t1.setText("《" + getResources().getString(R.string.app_name) + "用户注册协议》");
        // The body starts with a fixed first-chapter line that quotes the app name, then appends
        // str_agreement2 as the rest of the text.
        String agreementText = "第一章 总则\n" +
                "第1条 本论坛命名为\"" + getResources().getString(R.string.app_name) + "\"。" + getResources().getString(R.string.str_agreement2);
        t2.setText(agreementText);
    }

}
