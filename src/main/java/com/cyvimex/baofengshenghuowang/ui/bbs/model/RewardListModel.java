/*
 * Requests a thread's reward list: the JSON body string goes unchanged to rewardList on the
 * main-address API, and the caller gets the Observable after RxHelper.handleResult, typed as
 * RewardListResponse.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.RewardListResponse;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.RewardListContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class RewardListModel implements RewardListContract.Model {
    /** body: {tid, page} */
    @Override
    public Observable<RewardListResponse> getRewarList(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).rewardList(body).compose(RxHelper.<RewardListResponse>handleResult());
    }
}
