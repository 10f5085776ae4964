package com.cyvimex.baofengshenghuowang.ui.member.regist.activity;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.member.regist.fragment.UserRegisterFragment;

/**
 * 用户注册: hosts UserRegisterFragment. Extras: "results" (the QQ sign-in to bind, or none),
 * "ISSKIP" (open the personal page afterwards) and "REQUEST_CODE" (int; -1 when none).
 */
public class RegisterMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_register_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("用户注册");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_register) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_register, new UserRegisterFragment()).commit();
        }
    }

    public String getResults() {
        return getIntent().getStringExtra("results");
    }

    public boolean isSkip() {
        return getIntent().getBooleanExtra("ISSKIP", false);
    }

    public int getRequestCode() {
        return getIntent().getIntExtra("REQUEST_CODE", -1);
    }
}
