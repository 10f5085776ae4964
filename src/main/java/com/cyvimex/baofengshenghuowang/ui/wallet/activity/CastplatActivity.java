/*
 * Shows the payee's name and amount and gets a wallet token first if none is cached. It then turns
 * the Castplatbean into a signed JSON order and sends it through RechargeWalletPersenter. The
 * order reuses the bean's fields, renames its name and phone to the payee keys, and adds the
 * payer's wallet phone, user name, channel code, pay type and the amount from the field. Success
 * is posted on mRxManager before the screen closes.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.RechargeWalletContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.model.OpenWalletModel;
import com.cyvimex.baofengshenghuowang.ui.wallet.model.RechargeWalletModel;
import com.cyvimex.baofengshenghuowang.ui.wallet.presenter.RechargeWalletPersenter;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台: pays a Castplatbean through the wallet (a reward to a user when it names the payee's phone,
 * a page's or the live room's order when it has an outtradeno, else a recharge of the own wallet).
 * Without a wallet token it gets one first. A finished payment is announced with "PAYSUCCESS" (true).
 */
public class CastplatActivity extends BaseActivity<RechargeWalletPersenter, RechargeWalletModel> implements RechargeWalletContract.View {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.bt_pay)
    Button bt_pay;
    private Castplatbean castplatbean;

    /**
     * Not started for a result; the caller learns of success only from the "PAYSUCCESS" event.
     */
    public static void startAction(Activity activity, Castplatbean castplatbean) {
        Intent intent = new Intent(activity, CastplatActivity.class);
        intent.putExtra("castplatbean", castplatbean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_castplat;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("收银台");
        // The extra is required; the lines below read it without a null check.
        castplatbean = (Castplatbean) getIntent().getSerializableExtra("castplatbean");
        tv_name.setText(castplatbean.getName());
        et_money.setText(castplatbean.getMoney());
        // A bean with an amount locks the field; an empty amount lets the user type one.
        et_money.setEnabled(TextUtils.isEmpty(castplatbean.getMoney()));
        WwyUtil.setButtonStyle1(bt_pay);
    }

    @OnClick(R.id.bt_pay)
    public void pay() {
        if (AppApplication.getWalletHead() != null) {
            order();
            return;
        }
        new OpenWalletModel().getToken("").subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
            @Override
            protected void _onNext(WallTokenbean data) {
                // The header is token_type, a space and access_token. expires_in must be numeric
                // and is divided by 60; for example, "7200" gives 120.
                AppApplication.setWalletHead(data.getToken_type() + " " + data.getAccess_token(), Integer.parseInt(data.getExpires_in()) / 60);
                order();
            }

            @Override
            protected void _onError(String message) {
                showErrorTip(message);
            }
        });
    }

    private void order() {
        try {
            JSONObject order = new JSONObject(new Gson().toJson(castplatbean));
            // remove returns the old value, and put with null drops the key, so a bean without a
            // name sends no tousername.
            order.put("tousername", order.remove("name"));
            order.put("touserphone", order.remove("phone"));
            // A payee phone gives "3", else an outtradeno gives "2", else "1"; a bean with both
            // still counts as "3".
            order.put("busitype", !TextUtils.isEmpty(castplatbean.getPhone()) ? "3"
                    : !TextUtils.isEmpty(castplatbean.getOuttradeno()) ? "2" : "1");
            order.put("channelcode", BaseUtil.WalletCode);
            // From here "phone" holds the payer's wallet phone. This must come after the rename
            // above, or the payer's phone would be the one moved to touserphone.
            order.put("phone", AppApplication.getWalletItem().getPhone());
            order.put("username", AppApplication.getUserItem().getUsername());
            order.put("paytype", "alipay");
            // The field's text wins over the bean's money, so an edited amount is what gets paid.
            order.put("money", et_money.getText().toString());
            // Signed last, over every key put so far; a key added after this line would not be
            // covered.
            order.put("sign", SignUtil.createSign(order));
            mPresenter.getOrderRequest(order.toString());
        } catch (JSONException e) {
            // On a JSON error nothing is sent, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void returnWalletinfo(WalletInfo walletInfo) {
        AppApplication.setWalletItem(walletInfo);
    }

    @Override
    public void returnSucess() {
        mRxManager.post("PAYSUCCESS", true);
        finish();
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
