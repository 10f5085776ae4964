/*
 * Drives a two-step binding through BindingPhonePresenter: the get-code button sends a request of
 * type code, and the bind button sends type bind with the entered code. Both requests are JSON
 * strings built by request from the stored user's uid and auth plus the trimmed phone. On the code
 * reply a countdown starts on the button, and on the bind reply the number is written to the
 * stored user and the screen closes.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.person.contract.BindingPhoneContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.BindingPhoneModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.BindingPhonePresenter;
import com.cyvimex.baofengshenghuowang.utils.CountDownTimerUtils;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number to the account (extra "phone": the bound one, "CHANGE_PHONE": whether it
 * replaces it): an SMS code is sent to the new number, and the number is bound with that code.
 */
public class BindingPhoneActivity extends BaseActivity<BindingPhonePresenter, BindingPhoneModel>
        implements BindingPhoneContract.View, View.OnClickListener {
    @Bind(R.id.textOldPhone)
    TextView textOldPhone;
    @Bind(R.id.editPhone)
    EditText editPhone;
    @Bind(R.id.editCode)
    EditText editCode;
    @Bind(R.id.btnGetCode)
    TextView btnGetCode;
    @Bind(R.id.btnBinding)
    TextView btnBinding;
    /**
     * The phone sent with the bind request, kept so returnBinding stores the number that was
     * submitted rather than whatever the field holds by then.
     */
    private String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.binding_phone_acty;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Without the extra the screen defaults to first-time binding and hides the old-number
        // label.
        boolean change = getIntent().getBooleanExtra("CHANGE_PHONE", false);
        commonTitleBar.setMyCenterTitleStyle(change ? "更换手机号" : "绑定手机号");
        if (change) {
            textOldPhone.setText("当前手机号：" + getIntent().getStringExtra("phone"));
        } else {
            textOldPhone.setVisibility(View.GONE);
        }
        btnGetCode.setOnClickListener(this);
        btnBinding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = editPhone.getText().toString().trim();
        // Checked before the two buttons are told apart, so both need a phone; only the bind
        // button also needs a code.
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("请输入手机号");
            return;
        }
        if (v.getId() == R.id.btnGetCode) {
            mPresenter.getCodeRequest(request(phone, "code", null));
        } else {
            String code = editCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUitl.showShort("请输入验证码");
                return;
            }
            mobile = phone;
            mPresenter.bindingRequest(request(phone, "bind", code));
        }
    }

    private String request(String phone, String type, String code) {
        UserItem user = AppApplication.getUserItem();
        JSONObject json = new JSONObject();
        try {
            json.put("uid", user.getUid());
            json.put("auth", user.getAuth());
            json.put("mobile", phone);
            json.put("type", type);
            // putOpt skips a null value, so the code request carries no code key at all.
            json.putOpt("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void returnCode(BaseRespose bean) {
        ToastUitl.showShort("验证码已发送");
        // 60000 ms in total with 1000 ms ticks gives a 60-step countdown on btnGetCode.
        new CountDownTimerUtils(btnGetCode, 60000, 1000, mContext).start();
    }

    @Override
    public void returnBinding(BaseRespose bean) {
        UserItem user = AppApplication.getUserItem();
        // Updates the in-memory user and writes it back through setUserItemWithDB, so later reads
        // of the user see the new mobile.
        user.setMobile(mobile);
        AppApplication.setUserItemWithDB(user);
        ToastUitl.showShort("绑定成功");
        finish();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
