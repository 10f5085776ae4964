/*
 * Reuses the wallet phone form to open a wallet. It fetches a wallet token when none is cached and
 * stores it as the app-wide wallet header, then routes the code request, code check and submit to
 * OpenWalletPersenter. A non-null WalletInfo answer is stored and closes the screen.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.OpenWalletContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.model.OpenWalletModel;
import com.cyvimex.baofengshenghuowang.ui.wallet.presenter.OpenWalletPersenter;
import com.cyvimex.common.commonutils.ToastUitl;

/** 开通钱包: the phone is checked with an SMS code, then the user's wallet is opened on it. */
public class OpenWalletActivity extends WalletPhoneActivity<OpenWalletPersenter, OpenWalletModel> implements OpenWalletContract.View {

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        super.initView();
        commonTitleBar.setTitle("开通钱包");
        // Only requested when no header is cached; a cached header is kept as is.
        if (AppApplication.getWalletHead() == null) {
            mPresenter.getTokenRequest("");
        }
    }

    @Override
    public void returnToken(WallTokenbean tokenbean) {
        // Same header form as the pay screen: token_type, a space, then access_token, with
        // expires_in divided by 60; for example, "3600" gives 60.
        AppApplication.setWalletHead(tokenbean.getToken_type() + " " + tokenbean.getAccess_token(),
                Integer.parseInt(tokenbean.getExpires_in()) / 60);
    }

    @Override
    public void returnResult(WalletInfo bean) {
        // A null answer toasts the failure and leaves the form open for another try.
        if (bean == null) {
            ToastUitl.showShort("开通失败");
            return;
        }
        AppApplication.setWalletItem(bean);
        ToastUitl.showShort("开通成功");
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
        mPresenter.OpenWalletRequest(requestBody);
    }
}
