/*
 * Saves the user's profile data and avatar through two calls to the main host. Both pass their
 * string argument unchanged and process the reply with `RxHelper.handleResult`.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.ModifyAvatarResponseBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.MyDataContract;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class MyDataModel implements MyDataContract.Model {
    @Override
    public Observable<BaseRespose> saveUserDatum(String datum) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .saveUserDatum(datum).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ModifyAvatarResponseBean> saveUserHead(String base64) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .saveUserHead(base64)
                .compose(RxHelper.handleResult());
    }
}
