/*
 * Implements the index contract's model with two requests, both sent through the API client from
 * getDefault(HostType.MAIN_ADDRESS): GetBootdata returns a BootBean stream and getTopicData returns
 * a TopicAdvBean stream. Each passes its response through RxHelper.handleResult, so presenters
 * receive the bean directly.
 */
package com.cyvimex.baofengshenghuowang.ui.main.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.IndexContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class IndexModel implements IndexContract.Model {



    @Override
    public Observable<BootBean> GetBootdata(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getbootDetail(body)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<TopicAdvBean> getTopicData(String body) {
        // The same body string is passed unchanged; building it is the caller's job.
        return Api.getDefault(HostType.MAIN_ADDRESS).getTopicDetail(body)
                .compose(RxHelper.<TopicAdvBean>handleResult());
    }
}
