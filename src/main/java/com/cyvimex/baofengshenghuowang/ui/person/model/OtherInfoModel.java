/*
 * Loads another user's posts for `OtherInfoFragment`'s two list kinds, passing the caller's JSON
 * body unchanged. The Biu request goes to the `MAIN_ADDRESS31` host and the thread request to
 * `MAIN_ADDRESS`, so changing one host leaves the other list unaffected.
 */
package com.cyvimex.baofengshenghuowang.ui.person.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherBiuBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.OtherInfoContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class OtherInfoModel implements OtherInfoContract.Model {
    @Override
    public Observable<OtherBiuBean> getBiuInfoModel(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS31).getBiuInfoDetail(body).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<OtherThreadBean> getThreadInfoModel(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getThreadInfoDetail(body).compose(RxHelper.handleResult());
    }
}
