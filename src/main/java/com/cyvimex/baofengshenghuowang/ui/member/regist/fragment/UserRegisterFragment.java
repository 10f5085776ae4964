/*
 * Registers a new account from a nickname and password, then logs in right away with the same
 * credentials. A click on the submit button, throttled to one per second, builds the register
 * body, which also caches the user and password fields. RegisterPresenter sends the body through
 * RegisterModel and, on success, calls returnRegisterData. That callback logs in, as a QQ binding
 * when the host activity supplied results, then registers and logs into NIM, stores the user,
 * opens OrganizingDataActivity and finishes the host.
 */
package com.cyvimex.baofengshenghuowang.ui.member.regist.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.RegisterBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.activity.AgreementActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.OrganizingDataActivity;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.regist.contract.RegisterContract;
import com.cyvimex.baofengshenghuowang.ui.member.regist.model.RegisterModel;
import com.cyvimex.baofengshenghuowang.ui.member.regist.presenter.RegisterPresenter;
import com.cyvimex.baofengshenghuowang.ui.nim.NimBean;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserRegisterFragment extends BaseFragment<RegisterPresenter, RegisterModel> implements RegisterContract.View {
    @Bind(R.id.ed_nickname)
    EditText ed_nickname;
    @Bind(R.id.ed_password)
    EditText ed_password;
    @Bind(R.id.ysxy_txt)
    TextView ysxy_txt;
    /**
     * Set by getUserMessage and reused by returnRegisterData for the follow-up login, so the
     * register body must be built before its response arrives.
     */
    private String password;
    private String user;
    private String registerData;
    /**
     * Read from the host RegisterMainActivity in onAttach; when non-empty, the login after
     * registering is sent as QQ binding data instead of a plain login.
     */
    private String results;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Override
    protected int getLayoutResource() {
        return R.layout.fra_user_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        WwyUtil.setButtonStyle1(bt_submit);

        // Only the first tap in each one-second window is handled, so a quick double tap sends a
        // single register request.
        RxView.clicks(bt_submit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Nicknames longer than 16 characters get a toast and no request is sent;
                        // a name of exactly 16 characters passes.
                        if (ed_nickname.getText().length() > 16) {
                            ToastUitl.showShort("您的用户名超过15个字符，请输入一个较短的用户名");
                            return;
                        }
                        //注册成功后登录
                        mPresenter.lodeRegisterDataRequest(getUserMessage());
                    }
                });

    }

    @Override
    public void setCountDown() {

    }

    @Override
    public void returnRegisterData(RegisterBean registerBean) {
        // With non-empty results, the cached user and password go through setQQBindingData;
        // otherwise they go through setLoginData with the flag 1.
        String loginData = "";
        if (!TextUtils.isEmpty(results)) {
            loginData = WwyUtil.setQQBindingData(user, password, null, null, results);
        } else {
            loginData = WwyUtil.setLoginData(user, password, 1, null, null);
        }
        // Logs in with the credentials cached by getUserMessage; the subscription is added to
        // mRxManager like the register request.
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS)
                .getLoginDetail(loginData)
                .compose(RxHelper.<UserItem>handleResult())
                .subscribe(new RxSubscriber<UserItem>(getActivity(), false) {
                    @Override
                    public void onStart() {
                        showProgressDialog("登录中...");
                    }

                    @Override
                    protected void _onNext(UserItem userItem) {
                        final NimBean bean = new NimBean();
                        bean.setData(userItem.getUid(),user);
                        // NIM login is attempted only after NIM registration succeeds, and a
                        // failed registration is ignored. The steps below do not wait for either
                        // callback.
                        NimUtil.register(bean, new NimUtil.ContactHttpCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                NimUtil.login(bean);
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {

                            }
                        });
                        AppApplication.setUserItemWithDB(userItem);
                        // The skip flag passed on is true only when the host is a
                        // RegisterMainActivity whose isSkip returns true.
                        OrganizingDataActivity.startAction(getActivity(), userItem,getActivity() instanceof RegisterMainActivity && ((RegisterMainActivity)getActivity()).isSkip());
                        // Result 1 is set only when the host is a RegisterMainActivity reporting a
                        // request code other than -1; the host is finished either way.
                        if (getActivity() instanceof RegisterMainActivity && ((RegisterMainActivity)getActivity()).getRequestCode()!= -1) {
                            getActivity().setResult(1);
                        }
                        getActivity().finish();
                        hideProgressDialog();
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed login only dismisses the dialog, and the host stays open with
                        // its input kept.
                        hideProgressDialog();
                    }
                }));
    }

    @Override
    public void showErrorTip(String msg) {
        hideProgressDialog();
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
    public String setCodeRequestData() {
        // Returns null because this screen sends no verification-code request.
        return null;
    }

    @Override
    public String getUserMessage() {
        // Caches user and password as a side effect for returnRegisterData; the register body is
        // built with the type "u".
        user = ed_nickname.getText().toString();
        password = ed_password.getText().toString();
        registerData = WwyUtil.setRegisterData(user, password, "u",null, null);
        return registerData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RegisterMainActivity, because this cast throws ClassCastException for
        // any other activity.
        results = ((RegisterMainActivity)context).getResults();
    }
    @OnClick(R.id.ysxy_txt)
    public void ysxy_txt() {
        startActivity(new Intent(getActivity(),AgreementActivity.class));
    }
}
