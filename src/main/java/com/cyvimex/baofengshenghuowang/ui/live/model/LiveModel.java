/*
 * Supplies the live data queries as Observables. Each method sends the given body to its endpoint
 * on the MAIN_ADDRESS31 host and applies RxHelper.handleResult(); LivePresenter subscribes to the
 * result.
 */
package com.cyvimex.baofengshenghuowang.ui.live.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.LiveTypeResBean;
import com.cyvimex.baofengshenghuowang.ui.live.contract.LiveContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class LiveModel implements LiveContract.Model {

    @Override
    public Observable<LiveTypeResBean> getLiveType(String body) {
        // The three methods differ only in the endpoint they call; all share the host and the
        // result handling.
        return Api.getDefault(HostType.MAIN_ADDRESS31)
                .getLiveType(body)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<LiveList> getLiveList(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS31)
                .getLiveList(body)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<LiveList> getLiverecommend(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS31)
                .getLiverecommend(body)
                .compose(RxHelper.handleResult());
    }

}
