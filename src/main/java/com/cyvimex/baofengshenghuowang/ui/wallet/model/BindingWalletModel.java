/*
 * Implements the binding-wallet model as thin calls to the wallet API service on the
 * WALLET_ADDRESS host. Each method passes the request body to one endpoint and composes the reply
 * through RxHelper.handleResult, so the returned Observable carries the declared payload type.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.BindingWalletContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class BindingWalletModel implements BindingWalletContract.Model {
    @Override
    public Observable<WalletInfo> OpenWallet(String requestBody) {
        return Api.getWallDefault(HostType.WALLET_ADDRESS)
                .openWallet(requestBody)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WallTokenbean> getVcode(String requestBody) {

        return Api.getWallDefault(HostType.WALLET_ADDRESS)
                .getWallVcode(requestBody).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> checkVcode(String requestBody) {

        // The reply is typed as Object, so callers get the payload without a specific bean.
        return Api.getWallDefault(HostType.WALLET_ADDRESS)
                .checkWallVcode(requestBody).compose(RxHelper.handleResult());
    }
}
