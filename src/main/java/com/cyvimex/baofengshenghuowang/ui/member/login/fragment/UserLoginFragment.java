/*
 * Shows the username and password login screen, hands its input to the login presenter and moves
 * to other screens based on the results. initView reads cached boot settings to decide which
 * third-party and register controls stay visible, and it subscribes to throttled login clicks.
 * setLoginRequestData builds the request from the text fields and keeps user and password so
 * showErrorTip can reuse them. The host LoginMainActivity's skip flag and request code decide
 * whether registration, login success and security verification return results or open screens
 * directly.
 */
package com.cyvimex.baofengshenghuowang.ui.member.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.FutureTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.SafetyVerifyActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.contract.LoginContract;
import com.cyvimex.baofengshenghuowang.ui.member.login.model.LoginModel;
import com.cyvimex.baofengshenghuowang.ui.member.login.presenter.LoginPresenter;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserLoginFragment extends BaseFragment<LoginPresenter, LoginModel>
        implements LoginContract.View {


    @Bind(R.id.bt_register)
    Button bt_register;
    @Bind(R.id.bt_login)
    Button bt_login;
    @Bind(R.id.ed_user)
    EditText ed_user;
    @Bind(R.id.ed_password)
    EditText ed_password;
    @Bind(R.id.iv_qq_login)
    ImageView iv_qq_login;
    @Bind(R.id.iv_wx_login)
    ImageView iv_wx_login;
    @Bind(R.id.layoutThird)
    RelativeLayout layoutThird;
    @Bind(R.id.viewMagin)
    View viewMagin;

    private Context context;
    private FutureTarget<File> future;
    /**
     * Filled by setLoginRequestData on every login click and read by showErrorTip to forward the
     * typed credentials to security verification.
     */
    private String user, password;


    @Override
    protected int getLayoutResource() {
        return R.layout.fra_user_login;
    }

    @Override
    public void setCountDown() {

    }

    @Override
    public String setCodeRequestData() {
        return null;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        context = getActivity();
        WwyUtil.setButtonStyle1(bt_login);
        WwyUtil.setButtonStyle2(bt_register);
        // Boot settings are read from the response cache, not fetched here; each flag means
        // enabled only when it equals the string "1".
        BootBean bootstartInfo = (BootBean) CacheServerResponse.readObject(getActivity(), CacheConstants.BOOTBEAN);

        String register_username = bootstartInfo.getSetting_Bean().getRegister_username();
        String register_phone = bootstartInfo.getSetting_Bean().getRegister_phone();

        String login_qq = bootstartInfo.getSetting_Bean().getLogin_qq();
        String login_wechat = bootstartInfo.getSetting_Bean().getLogin_wechat();

        // Worked cases: QQ "1" with WeChat "0" hides the WeChat icon and the spacer between the
        // icons; the reverse hides the QQ icon and the spacer; neither hides the whole third-party
        // row; both leaves everything visible.
        if (login_qq.equals("1") && !login_wechat.equals("1")) {
            iv_wx_login.setVisibility(View.GONE);
            viewMagin.setVisibility(View.GONE);
        } else if (!login_qq.equals("1") && login_wechat.equals("1")) {
            iv_qq_login.setVisibility(View.GONE);
            viewMagin.setVisibility(View.GONE);
        } else if (!login_qq.equals("1") && !login_wechat.equals("1")) {
            layoutThird.setVisibility(View.GONE);
        }

        // The register button stays visible if either username or phone registration is enabled.
        if (!register_username.equals("1") && !register_phone.equals("1")) {
            bt_register.setVisibility(View.GONE);
        }

        // throttleFirst drops repeat taps within one second, so a double tap sends one login
        // request. The bt_login case in onClick is empty, so this subscription is the only path
        // that calls the presenter.
        RxView.clicks(bt_login).throttleFirst(1, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.lodeLoginDataRequest(setLoginRequestData());
            }
        });
    }


    @OnClick({R.id.bt_register})
    public void register() {
        // A request code other than -1 means the host was opened for a result. Registration is
        // then started for a result on the activity with the same code, and the code travels along
        // as an extra; otherwise registration opens plainly. ISSKIP is false whenever the host
        // isn't LoginMainActivity.
        if (getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1) {
            int requestCode = ((LoginMainActivity) getActivity()).getRequst_code();
            Intent mIntent = new Intent(getActivity(), RegisterMainActivity.class);
            mIntent.putExtra("ISSKIP", getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip());
            mIntent.putExtra("REQUEST_CODE", requestCode);
            getActivity().startActivityForResult(mIntent, requestCode);
        } else {
            getActivity().startActivity(new Intent(getActivity(), RegisterMainActivity.class)
                    .putExtra("ISSKIP", getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip()));
        }

    }

    @Override
    public void returnLoginData(UserItem bean) {
        // On success a skip-flagged host opens the person index; otherwise a host with a request
        // code reports result 1. In every case the host finishes with the bottom slide animation.
        if (getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip()) {
            startActivitySingle(PersonIndexActivity.class);
        } else if (getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1) {
            getActivity().setResult(1);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
    }

    @Override
    public String setLoginRequestData() {
        user =  ed_user.getText().toString();
        password =  ed_password.getText().toString();
        // Text is taken as typed, with no trimming or emptiness check here.
        return WwyUtil.setLoginData(user, password, 1, null, null);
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
        // Only an exact match of this security-question message opens SafetyVerifyActivity with
        // the saved credentials, and the request-code overload is used when the host expects a
        // result. Any other message just closes the progress dialog.
        if ("请选择安全提问以及填写正确的答案".equals(msg)) {
            if(getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).getRequst_code() != -1) {
                SafetyVerifyActivity.startAction(getActivity(),user, password, null, (getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip()), ((LoginMainActivity) getActivity()).getRequst_code());
            }else{
                SafetyVerifyActivity.startAction(getActivity(),  user, password, null, (getActivity() instanceof LoginMainActivity && ((LoginMainActivity) getActivity()).isSkip()) );
            }
        }
        hideProgressDialog();
    }

    @OnClick({R.id.iv_wx_login, R.id.iv_qq_login, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wx_login:
                // WeChat login shows a progress dialog and posts a THIRD_PARTY_LOGIN event
                // carrying WEIXIN on the RxManager.
                BaseUtil.showProgress(getActivity(), "正在打开微信客户端...", true);
                mRxManager.post("THIRD_PARTY_LOGIN", SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login:
                // QQ login opens a web page in ThreadInfoActivity. It is started on the activity
                // with code 1111, so the activity, not this fragment, receives the result.
                Intent intent = new Intent(getActivity(), ThreadInfoActivity.class);
                intent.putExtra("url", ApiConstants.qqWebClient);
                intent.putExtra("title", "QQ登录");
                getActivity().startActivityForResult(intent, 1111);
                break;
            case R.id.bt_login:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the WeChat progress dialog if the user leaves while the client is opening.
        BaseUtil.dismissProgress();
    }

}
