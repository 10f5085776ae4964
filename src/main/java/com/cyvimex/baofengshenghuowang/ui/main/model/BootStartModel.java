/*
 * Implements the index contract's model for boot data. GetBootdata sends the request body through
 * the API client from getDefault(HostType.MAIN_ADDRESS) and passes the response through
 * RxHelper.handleResult, which yields a BootBean observable for the presenter to subscribe to.
 */
package com.cyvimex.baofengshenghuowang.ui.main.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.IndexContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class BootStartModel implements IndexContract.Model {

    @Override
    public Observable<BootBean> GetBootdata(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getbootDetail(body)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<TopicAdvBean> getTopicData(String body) {
        return null;
    }
}
