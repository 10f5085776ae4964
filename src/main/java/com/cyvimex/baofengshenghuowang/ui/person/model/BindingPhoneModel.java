/*
 * Requests a verification code for phone binding by sending the JSON body to the main host's
 * `getCodeWithBinding` call. It returns the response after `RxHelper.handleResult` has processed
 * it.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.person.contract.BindingPhoneContract;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class BindingPhoneModel implements BindingPhoneContract.Model {

    @Override
    public Observable<BaseRespose> getCodeWithBinding(String json) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getCodeWithBinding(json)
                .compose(RxHelper.handleResult());
    }
}
