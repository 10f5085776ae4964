/*
 * Requests one page of a section's thread list by passing the JSON body string unchanged to
 * sectionList on the main-address API; the caller subscribes to the result of
 * RxHelper.handleResult, typed SectionListBean.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SectionListBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.SectionListContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class SectionListModel implements SectionListContract.Model {
    /** body: {fid, uid, page} */
    @Override
    public Observable<SectionListBean> getSectionListModel(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).sectionList(body).compose(RxHelper.<SectionListBean>handleResult());
    }
}
