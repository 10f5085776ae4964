/*
 * Implements the index contract's model with two requests, both sent through the API client from
 * getDefault(2): GetBootdata returns a BootBean stream and getTopicData returns a TopicAdvBean
 * stream. Each passes its response through RxHelper.handleResult, so presenters receive the bean
 * directly.
 */
package com.cyvimex.baofengshenghuowang.ui.main.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.IndexContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class IndexModel implements IndexContract.Model {



    @Override
    public Observable<BootBean> GetBootdata(String body) {
        return Api.getDefault(2).getbootDetail(body)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<TopicAdvBean> getTopicData(String body) {
        // The same body string is passed unchanged; building it is the caller's job.
        return Api.getDefault(2).getTopicDetail(body)
                .compose(RxHelper.<TopicAdvBean>handleResult());
    }
}
