/*
 * Submits a password change by sending the JSON body to the main host's `modifyPassword` call. It
 * returns the resulting `BaseRespose` after `RxHelper.handleResult` processes it.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.person.contract.ModifyPwdContract;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class ModifyPwdModel implements ModifyPwdContract.Model {

    @Override
    public Observable<BaseRespose> modifyPassword(String json) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .modifyPassword(json)
                .compose(RxHelper.handleResult());
    }
}
