/*
 * Sends the post-editing requests through the model: publishing, photo upload, the template fields
 * for a new post, and the details of a post to edit. Each method follows the same pattern. It
 * subscribes to the model's observable and adds the subscription to mRxManage. onStart shows a
 * loading message, _onNext forwards the response to a matching view callback, and _onError shows
 * the error message. Three of the four methods clear the indicator in onCompleted, so it only goes
 * away once the stream completes. The view therefore gets its callback first and the indicator is
 * removed afterwards.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.presenter;

import com.cyvimex.baofengshenghuowang.bean.PostResponseBean;
import com.cyvimex.baofengshenghuowang.bean.PostTypeResponseBean;
import com.cyvimex.baofengshenghuowang.bean.UploadPhotoResponseBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.PostContract;
import com.cyvimex.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class PostPresenter extends PostContract.Presenter {

    @Override
    public void postRequest(RequestBody params) {
        // The request body is passed to the model unchanged. The response reaches the view through
        // postCallBack.
        mRxManage.add(mModel.postRequest(params).subscribe(new RxSubscriber<PostResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                // Calling super first keeps RxSubscriber's own start handling before the message
                // is shown.
                mView.showLoading("发布中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(PostResponseBean mPostResponseBean) {
                mView.postCallBack(mPostResponseBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void uploadPhoto(final int index, RequestBody params) {
        mRxManage.add(mModel.uploadPhoto(params).subscribe(new RxSubscriber<UploadPhotoResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("图片上传中...");
            }
            @Override
            public void onCompleted() {
                super.onCompleted();

            }
            @Override
            protected void _onNext(UploadPhotoResponseBean mUploadPhotoResponseBean) {
                mView.uploadCallBack(index,mUploadPhotoResponseBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void getPostType(String params) {//获取发帖设置的模板字段列表
        mRxManage.add(mModel.getPostType(params).subscribe(new RxSubscriber<PostTypeResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(PostTypeResponseBean mPostTypeResponseBean) {
                mView.getPostTypeCallBack(mPostTypeResponseBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));

    }

    @Override
    public void getEditPostInfo(String params) {/*post需要修改帖子的详情*/
        // The response is typed as Object, so getEditPostInfoCallBack receives it untyped and any
        // conversion happens on the view side.
        mRxManage.add(mModel.getEditPostInfo(params).subscribe(new RxSubscriber<Object>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(Object postInfo) {
                mView.getEditPostInfoCallBack(postInfo);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }
}
