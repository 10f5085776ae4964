/*
 * Wraps three main-host calls for the people screens, each sending the input string unchanged and
 * processing replies with `RxHelper.handleResult`. The followed-people list and the nearby-people
 * list both return `NearPersonListBean`.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.NearPersonListBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonNearbyContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class PersonNearbyModel implements PersonNearbyContract.Model {
    @Override
    public Observable<NearPersonListBean> getAttentionPersonData(String input) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .getAttentionDetail(input).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<NearPersonListBean> getNearPersonData(String input) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .getNearPersonDetail(input).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> getAttentionData(String input) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .attentionDetail(input).compose(RxHelper.handleResult());
    }
}
