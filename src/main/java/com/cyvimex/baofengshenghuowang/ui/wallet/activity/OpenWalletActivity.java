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
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.OpenWalletContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.model.OpenWalletModel;
import com.cyvimex.baofengshenghuowang.ui.wallet.presenter.OpenWalletPersenter;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CountDownTimerUtils;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/** 开通钱包: the phone is checked with an SMS code, then the user's wallet is opened on it. */
public class OpenWalletActivity extends BaseActivity<OpenWalletPersenter, OpenWalletModel> implements OpenWalletContract.View {
    @Bind(R.id.ed_phone)
    EditText ed_phone;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.bt_ok)
    Button bt_ok;

    @Override
    public int getLayoutId() {
        return R.layout.act_wallet_phone;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("开通钱包");
        WwyUtil.setButtonStyle1(bt_ok);
        if (AppApplication.getWalletHead() == null) {
            mPresenter.getTokenRequest("");
        }
    }

    @Override
    public void returnToken(WallTokenbean tokenbean) {
        AppApplication.setWalletHead(tokenbean.getToken_type() + " " + tokenbean.getAccess_token(),
                Integer.parseInt(tokenbean.getExpires_in()) / 60);
    }

    @Override
    public void returnResult(WalletInfo bean) {
        if (bean == null) {
            ToastUitl.showShort("开通失败");
            return;
        }
        AppApplication.setWalletItem(bean);
        ToastUitl.showShort("开通成功");
        finish();
    }

    @Override
    public void returnVcode(String sucess) {
        new CountDownTimerUtils(tv_getcode, 60000, 1000, this).start();
    }

    @Override
    public void returnCheckcode(Object body) {
        mPresenter.OpenWalletRequest(requestBody(null));
    }

    @OnClick({R.id.tv_getcode, R.id.bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                mPresenter.getVcodeRequest(requestBody(null));
                break;
            case R.id.bt_ok:
                mPresenter.checkVcodeRequest(requestBody(ed_code.getText().toString()));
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
            body.put("sign", SignUtil.createSign(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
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
        ToastUitl.showShort(msg);
    }
}
