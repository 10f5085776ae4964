/*
 * Model side of the push contract, which sends the body to the main host's poolOption call.
 */
package com.cyvimex.baofengshenghuowang.ui.manage.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.manage.bean.PushBean;
import com.cyvimex.baofengshenghuowang.ui.manage.contract.PushContentContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class PushContentModel implements PushContentContract.Model {
    @Override
    public Observable<PushBean> poolAction(String body) {
        // RxHelper.handleResult is composed onto the call so that the Observable handed to the
        // presenter emits PushBean items.
        return Api.getDefault(HostType.MAIN_ADDRESS).poolOption(body).compose(RxHelper.<PushBean>handleResult());
    }
}
