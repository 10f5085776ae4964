/*
 * Provides the splash contract's four requests, each returning an observable that
 * RxHelper.handleResult has already processed. They differ in the getDefault argument: CYVIMEX for
 * the load data, OTHER for firstStart, and MAIN_ADDRESS for the boot and live data. Nothing runs
 * until a presenter subscribes.
 */
package com.cyvimex.baofengshenghuowang.ui.main.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.SplashContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class SplashModel implements SplashContract.Model {


    @Override
    public Observable<AdvBean> GetMaindata(String body) {
        // This is the only request here that uses getDefault(HostType.CYVIMEX).
        return Api.getDefault(HostType.CYVIMEX).getLoadDetail(body)
                .compose(RxHelper.<AdvBean>handleResult());
    }

    @Override
    public Observable<BootBean> GetBootdata(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getbootDetail(body)
                .compose(RxHelper.<BootBean>handleResult());
    }

    @Override
    public Observable<Object> firstStart(String body) {
        // The result is typed as Object because callers only need the call to run, not a
        // particular bean.
        return Api.getDefault(HostType.OTHER).firstStart(body)
                .compose(RxHelper.<Object>handleResult());
    }

    @Override
    public Observable<LiveStartBean> GetLiveData(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getliveDetail(body)
                .compose(RxHelper.<LiveStartBean>handleResult());
    }
}
