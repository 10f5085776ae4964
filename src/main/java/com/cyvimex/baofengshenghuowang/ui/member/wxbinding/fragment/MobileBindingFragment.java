/*
 * Lets the user bind the account held in the host activity's map to a phone number checked with a
 * verification code. onAttach takes the map from the host. The get-code link sends the phone
 * through the presenter, and setCountDown locks that link for a minute. The bind button sends
 * phone, code and the map's openid and name through the same presenter, and a returned user closes
 * the host activity.
 */
package com.cyvimex.baofengshenghuowang.ui.member.wxbinding.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.login.contract.LoginContract;
import com.cyvimex.baofengshenghuowang.ui.member.login.model.LoginModel;
import com.cyvimex.baofengshenghuowang.ui.member.login.presenter.LoginPresenter;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.wxbinding.activity.WxBindingActivity;
import com.cyvimex.baofengshenghuowang.utils.CountDownTimerUtils;
import com.cyvimex.baofengshenghuowang.utils.SerializableMap;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;

import java.util.Map;

public class MobileBindingFragment extends BaseFragment<LoginPresenter, LoginModel> implements LoginContract.View {


    @Bind(R.id.bt_binding)
    Button bt_binding;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.ed_phone)
    EditText ed_phone;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    private String phone;
    /**
     * Taken from the host activity in onAttach and read for the keys openid and name each time a
     * bind request is built.
     */
    private SerializableMap map;


    @Override
    protected int getLayoutResource() {
        return R.layout.fra_mob_binding;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model, so presenter results come back
        // through the LoginContract.View methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to WxBindingActivity; any other host
        // throws ClassCastException here.
        map = ((WxBindingActivity) context).getMap();
    }

    @Override
    public void initView() {
        WwyUtil.setButtonStyle1(bt_binding);
    }

    @Override
    public void returnLoginData(UserItem bean) {
        // A successful bind finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void setCountDown() {
        // Passes 60000 ms in total with 1000 ms ticks, which gives 60 one-second steps on the
        // get-code link.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_getcode, 60000L, 1000L,getActivity());
        countDownTimerUtils.start();
    }

    @Override
    public String setLoginRequestData() {
        String code = ed_code.getText().toString();
        Map<String, String> map1 = map.getMap();
        String openid = map1.get("openid");
        String nickname = map1.get("name");

        // Password and nickname are null and the mode is 2 for this phone-and-code path; the
        // password fragment passes mode 1 with its own two fields and leaves phone and code null.
        return WwyUtil.setBindData(null, null, 2, ed_phone.getText().toString(), code,"1",openid,nickname);
    }

    @Override
    public String setCodeRequestData() {
        // Saves the phone number used for the code request; the bind request reads the edit text
        // again.
        phone = ed_phone.getText().toString();
        return WwyUtil.setCodeData(phone, "verify_login");
    }

    /**
     * The loading and error callbacks are empty, so this screen shows nothing while a request runs
     * or when it fails.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @OnClick({R.id.bt_binding, R.id.tv_register, R.id.tv_getcode})
    public void onClick(View view) {
        // One handler serves all three clickable views and chooses the action by id.
        switch (view.getId()) {
            case R.id.bt_binding:
                mPresenter.lodeLoginDataRequest(setLoginRequestData());

                break;
            case R.id.tv_register:
                // Opens registration as a separate activity on top of this one and leaves this one
                // open.
                startActivity(new Intent(getActivity(), RegisterMainActivity.class));
                break;
            case R.id.tv_getcode:
                mPresenter.lodeCodeDataRequest(setCodeRequestData());
                break;
        }
    }

}
