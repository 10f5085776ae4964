/*
 * Supplies the Find screen's data: getFindData sends the request body through
 * getDefault(HostType.MAIN_ADDRESS) and passes the response through RxHelper.handleResult, giving a
 * FindBean observable.
 */
package com.cyvimex.baofengshenghuowang.ui.main.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.FindBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.FindContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class FindModel implements FindContract.Model {


    @Override
    public Observable<FindBean> getFindData(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getFindData(body)
                .compose(RxHelper.<FindBean>handleResult());
    }
}
