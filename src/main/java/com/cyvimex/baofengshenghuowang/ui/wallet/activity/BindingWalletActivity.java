/*
 * Reuses the wallet phone form of WalletPhoneActivity, prefilled with the current wallet phone,
 * and routes its code request, code check and submit to BindingWalletPersenter. A returned
 * WalletInfo replaces the app-wide wallet item, a toast confirms it and the screen closes.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.BindingWalletContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.model.BindingWalletModel;
import com.cyvimex.baofengshenghuowang.ui.wallet.presenter.BindingWalletPersenter;
import com.cyvimex.common.commonutils.ToastUitl;

/** 绑定信息 / 修改手机: a new phone is checked with an SMS code, then the user's wallet moves to it. */
public class BindingWalletActivity extends WalletPhoneActivity<BindingWalletPersenter, BindingWalletModel> implements BindingWalletContract.View {

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        super.initView();
        commonTitleBar.setTitle("绑定信息");
        // getWalletItem must already be set here, since its phone is read without a check.
        ed_phone.setText(AppApplication.getWalletItem().getPhone());
    }

    @Override
    public void returnResult(WalletInfo bean) {
        AppApplication.setWalletItem(bean);
        ToastUitl.showShort("绑定成功");
        finish();
    }

    @Override
    protected void getVcode(String requestBody) {
        mPresenter.getVcodeRequest(requestBody);
    }

    @Override
    protected void checkVcode(String requestBody) {
        mPresenter.checkVcodeRequest(requestBody);
    }

    @Override
    protected void submit(String requestBody) {
        // Binding is submitted through the same OpenWalletRequest name that opening a wallet uses.
        mPresenter.OpenWalletRequest(requestBody);
    }
}
