/*
 * Screen that binds a QQ sign-in to an account by username and password. The launcher passes a
 * results string and an ISSKIP flag, which initView reads. The login button builds a request from
 * the two fields plus results and hands it to the presenter. The presenter answers through the
 * LoginContract.View callbacks: one specific error message forwards the user, password, results
 * and flag to SafetyVerifyActivity, while success only sets result code 1. The screen closes when
 * a LOGIN event reaches the subscription made in initView, and the binding text opens registration
 * with the same extras.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.login.contract.LoginContract;
import com.cyvimex.baofengshenghuowang.ui.member.login.model.LoginModel;
import com.cyvimex.baofengshenghuowang.ui.member.login.presenter.LoginPresenter;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;

import rx.functions.Action1;

/**
 * 绑定QQ账号
 */
public class QqLoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    @Bind(R.id.bt_qq_login)
    Button bt_qq_login;

    @Bind(R.id.tv_binding)
    TextView tv_binding;
    @Bind(R.id.ed_user)
    EditText ed_user;

    @Bind(R.id.ed_password)
    EditText ed_password;
    @Bind(R.id.line)
    View line;

    /**
     * user and password are captured by setLoginRequestData so that a later showErrorTip can pass
     * them on to SafetyVerifyActivity.
     */
    private String user;
    private String password;
    private String results;
    private boolean isSkip = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_qqlogin;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Both startAction overloads store the extras under "results" and "ISSKIP", the keys initView
     * reads back; this one does not wait for a result.
     */
    public static void startAction(Activity activity,String results,boolean isSkip) {
        Intent intent = new Intent(activity, QqLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("results",results);
        bundle.putBoolean("ISSKIP",isSkip);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same extras, but started for a result with mRequestCode so the caller can see the code set
     * in returnLoginData.
     */
    public static void startAction(Activity activity,String results,boolean isSkip,int mRequestCode) {
        Intent intent = new Intent(activity, QqLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("results",results);
        bundle.putBoolean("ISSKIP",isSkip);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,mRequestCode);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            results = getIntent().getStringExtra("results");
            isSkip = getIntent().getBooleanExtra("ISSKIP",false);
        }

        commonTitleBar.setTitle("第三方绑定");
        commonTitleBar.setLeftCloseImage();
        line.setBackground(BaseUtil.drawSystemBar(this, BaseUtil.getStartColor(), BaseUtil.getEndColor()));
        tv_binding.setTextColor(BaseUtil.getEndColor_int());
        WwyUtil.setButtonStyle1(bt_qq_login);
        // Any LOGIN event closes this screen; returnLoginData itself does not call finish.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();

    }

    @Override
    public void showErrorTip(String msg) {
        // Only this exact message text, which asks the user to pick a security question and give
        // the right answer, triggers the security-question step; any other error just hides the
        // progress dialog.
        if ("请选择安全提问以及填写正确的答案".equals(msg)) {
            SafetyVerifyActivity.startAction(this,user,password,results,isSkip);
        }
        hideProgressDialog();
    }

    @Override
    public void returnLoginData(UserItem bean) {
        setResult(1);
    }

    @Override
    public String setLoginRequestData() {
        user = ed_user.getText().toString();
        password = ed_password.getText().toString();
        // Passes null for the third and fourth arguments; results is the string from the launching
        // intent, or null if none was given.
        return WwyUtil.setQQBindingData(user, password, null, null, results);
    }

    @Override
    public void setCountDown() {

    }

    @Override
    public String setCodeRequestData() {
        return null;
    }

    @OnClick({R.id.bt_qq_login, R.id.tv_binding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_qq_login:
                mPresenter.lodeLoginDataRequest(setLoginRequestData());
                break;
            case R.id.tv_binding:

                startActivity(new Intent(this, RegisterMainActivity.class).putExtra("results",results).putExtra("ISSKIP",isSkip));
                break;
        }
    }



}
