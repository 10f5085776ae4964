/*
 * Turns each request of the biu screens into a call on the main-address API. It passes the JSON
 * string on unchanged and applies RxHelper.handleResult to get the typed result. The user fields
 * the reply and like bodies need are added by the presenter before the string reaches here.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.biu.contract.BiuNewestContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class BiuNewestModel implements BiuNewestContract.Model {
    /** json: {page, uid} */
    @Override
    public Observable<BiuListBean> getBiuList(String json) {
        // This gives the same result type as the topic and single-post calls, so the presenter
        // handles all three alike.
        return Api.getDefault(HostType.MAIN_ADDRESS).biuList(json).compose(RxHelper.<BiuListBean>handleResult());
    }

    /** json: {name | tid, page, uid} */
    @Override
    public Observable<BiuListBean> getTopicList(String json) {
        return Api.getDefault(HostType.MAIN_ADDRESS).topicInfo(json).compose(RxHelper.<BiuListBean>handleResult());
    }

    /** json: {tid, uid} */
    @Override
    public Observable<BiuListBean> getBiuInfo(String json) {
        return Api.getDefault(HostType.MAIN_ADDRESS).biuInfo(json).compose(RxHelper.<BiuListBean>handleResult());
    }

    /** json: {postid, to_uid, to_cid, to_username, comment, uid, username, auth} */
    @Override
    public Observable<BiuPostBean.CommentBean> replay(String json) {
        // The result is the stored comment; when it comes back null, the presenter builds one
        // itself.
        return Api.getDefault(HostType.MAIN_ADDRESS).biuReply(json).compose(RxHelper.<BiuPostBean.CommentBean>handleResult());
    }

    /** json: {postid, uid, auth, type:"click"|"delete"} */
    @Override
    public Observable<CollectBean> like(String json) {
        // Only success matters to the caller; the CollectBean is not read.
        return Api.getDefault(HostType.MAIN_ADDRESS).biuLike(json).compose(RxHelper.<CollectBean>handleResult());
    }
}
