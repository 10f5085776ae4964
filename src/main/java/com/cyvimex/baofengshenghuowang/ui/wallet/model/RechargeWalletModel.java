/*
 * Implements the recharge model as two calls to the wallet API service on the WALLET_ADDRESS host.
 * Each passes the request body and composes the reply through RxHelper.handleResult: getOrder
 * returns the payment order and getWalletinfo returns the wallet details.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalletOrderInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.RechargeWalletContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class RechargeWalletModel implements RechargeWalletContract.Model {

    @Override
    public Observable<WalletOrderInfo> getOrder(String requestBody) {

        // The order carries the pay type, signature string and URL that the presenter branches on.
        return Api.getWallDefault(HostType.WALLET_ADDRESS)
                .wallerGetorder(requestBody).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WalletInfo> getWalletinfo(String requestBody) {
        return Api.getWallDefault(HostType.WALLET_ADDRESS)
                .getWalletinfo(requestBody).compose(RxHelper.handleResult());
    }
}
