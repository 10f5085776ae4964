/*
 * Changes a push notification setting by sending the JSON body to the main host's
 * `laudPushStateManager` call. It returns the reply as a `LaudManagerReponseBean` after
 * `RxHelper.handleResult` processing.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.LaudManagerReponseBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonSettingContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class PersonSettingModel implements PersonSettingContract.Model {
    @Override
    public Observable<LaudManagerReponseBean> laudPushStateManager(String json) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .laudPushStateManager(json)
                .compose(RxHelper.handleResult());
    }
}
