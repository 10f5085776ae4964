/*
 * Runs a two-step phone check for the wallet. Tapping tv_getcode asks a subclass to send a code,
 * tapping bt_ok asks it to check the typed code, and returnCheckcode then hands a fresh body to
 * submit. requestBody builds every body from the channel code, the logged-in username and the
 * current phone field, and signs it last. Subclasses supply the three network calls and report
 * back through returnVcode and returnCheckcode.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CountDownTimerUtils;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/** The wallet's phone screen: the phone is checked with an SMS code, then {@link #submit} sends it on. */
public abstract class WalletPhoneActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> {
    @Bind(R.id.ed_phone)
    EditText ed_phone;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.bt_ok)
    Button bt_ok;

    /** Texts a code to the phone in the body. */
    protected abstract void getVcode(String requestBody);

    protected abstract void checkVcode(String requestBody);

    /** Once the code is right: opens the wallet on the phone, or moves it there. */
    protected abstract void submit(String requestBody);

    @Override
    public int getLayoutId() {
        return R.layout.act_wallet_phone;
    }

    @Override
    public void initView() {
        WwyUtil.setButtonStyle1(bt_ok);
    }

    /**
     * Runs a 60000 ms countdown on tv_getcode in 1000 ms steps, 60 ticks in all.
     */
    public void returnVcode(String sucess) {
        new CountDownTimerUtils(tv_getcode, 60000, 1000, this).start();
    }

    public void returnCheckcode(Object body) {
        // Passing null drops the vcode key, because org.json's put removes a key whose value is
        // null, so the body for submit holds only channelcode, username, phone and sign.
        submit(requestBody(null));
    }

    @OnClick({R.id.tv_getcode, R.id.bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                getVcode(requestBody(null));
                break;
            case R.id.bt_ok:
                // The code is read at tap time, and requestBody reads the phone field again, so
                // the body carries whatever the phone field holds at that moment.
                checkVcode(requestBody(ed_code.getText().toString()));
                break;
        }
    }

    /** {channelcode, username, phone[, vcode], sign} */
    private String requestBody(String vcode) {
        JSONObject body = new JSONObject();
        try {
            body.put("channelcode", BaseUtil.WalletCode);
            body.put("username", AppApplication.getUserItem().getUsername());
            body.put("phone", ed_phone.getText().toString());
            body.put("vcode", vcode);
            // The sign is put last so that it covers the other fields; createSign skips empty
            // values, so an empty code field gives the same sign as no code.
            body.put("sign", SignUtil.createSign(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public void showLoading(String title) {
        showProgressDialog(title);
    }

    public void stopLoading() {
        hideProgressDialog();
    }

    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
