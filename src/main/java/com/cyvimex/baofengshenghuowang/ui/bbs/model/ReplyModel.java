/*
 * Sends a reply, already built as a RequestBody, through the replyThread call of the main-address
 * API and returns that Observable with RxHelper.handleResult composed on it, typed as
 * ReplyResponseBean.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.ReplyResponseBean;

import com.cyvimex.baofengshenghuowang.ui.bbs.contract.ReplyContract;
import com.cyvimex.common.baserx.RxHelper;

import okhttp3.RequestBody;

import rx.Observable;

public class ReplyModel implements ReplyContract.Model {
    @Override
    public Observable<ReplyResponseBean> replyRequest(RequestBody api_para) {
        return Api.getDefault(HostType.MAIN_ADDRESS).replyThread(api_para).compose(RxHelper.<ReplyResponseBean>handleResult());
    }
}
