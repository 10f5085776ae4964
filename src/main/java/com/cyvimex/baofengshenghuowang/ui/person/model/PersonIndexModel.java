/*
 * Supplies data for the person index screen through three calls. The profile request uses
 * `Api.getDefault` on the main host, while wallet info and the wallet token use
 * `Api.getWallDefault` on the wallet host. Each reply is processed by `RxHelper.handleResult`
 * before the caller sees it.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonIndexContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class PersonIndexModel implements PersonIndexContract.Model {
    @Override
    public Observable<PersonIndexBean> getPersonIndexModel(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getPersonIndexDetail(body).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WalletInfo> getWalletinfo(String body) {
        return Api.getWallDefault(HostType.WALLET_ADDRESS).getWalletinfo(body).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<WallTokenbean> getToken(String body) {
        // The token request is built from BaseUtil's wallet SDK name and `WalletSDKPwd` plus three
        // fixed strings, not from the `body` argument.
        return Api.getWallDefault(HostType.WALLET_ADDRESS).getToken(BaseUtil.getWalletSDKName(),
                BaseUtil.WalletSDKPwd,"password","wallet","secret").compose(RxHelper.handleResult());
    }
}
