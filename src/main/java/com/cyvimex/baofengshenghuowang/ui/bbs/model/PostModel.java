/*
 * Wraps four main-host API calls used for posting: getting a section's post types, sending a
 * thread, getting a thread for editing and uploading a photo. Each one applies
 * RxHelper.handleResult for its own result type. Two take JSON text bodies, while posting and
 * uploading take a RequestBody.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.PostResponseBean;
import com.cyvimex.baofengshenghuowang.bean.PostTypeResponseBean;
import com.cyvimex.baofengshenghuowang.bean.UploadPhotoResponseBean;

import com.cyvimex.baofengshenghuowang.ui.bbs.contract.PostContract;
import com.cyvimex.common.baserx.RxHelper;

import okhttp3.RequestBody;

import rx.Observable;

public class PostModel implements PostContract.Model {
    /** body: {fid} */
    @Override
    public Observable<PostTypeResponseBean> getPostType(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).postType(body).compose(RxHelper.<PostTypeResponseBean>handleResult());
    }

    @Override
    public Observable<PostResponseBean> postRequest(RequestBody api_para) {
        // Takes a RequestBody rather than text, so the caller builds the whole body, content type
        // included.
        return Api.getDefault(HostType.MAIN_ADDRESS).postThread(api_para).compose(RxHelper.<PostResponseBean>handleResult());
    }

    /** body: {tid, uid} */
    @Override
    public Observable<Object> getEditPostInfo(String body) {
        // Typed as Object, so the caller gets no fixed bean and has to read the result itself.
        return Api.getDefault(HostType.MAIN_ADDRESS).editPostInfo(body).compose(RxHelper.<Object>handleResult());
    }

    @Override
    public Observable<UploadPhotoResponseBean> uploadPhoto(RequestBody api_para) {
        // Passes the body through unchanged, as postRequest does.
        return Api.getDefault(HostType.MAIN_ADDRESS).uploadPhoto(api_para).compose(RxHelper.<UploadPhotoResponseBean>handleResult());
    }
}
