/*
 * Turns the thread-list request body into an observable of BbsIndexBean. It calls communityThread
 * on the main host's API and applies RxHelper.handleResult to the result.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.BbsThreadContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class BbsThreadModel implements BbsThreadContract.Model {
    /** body: {order, page} */
    @Override
    public Observable<BbsIndexBean> getBbsCommunityModel(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).communityThread(body).compose(RxHelper.<BbsIndexBean>handleResult());
    }
}
