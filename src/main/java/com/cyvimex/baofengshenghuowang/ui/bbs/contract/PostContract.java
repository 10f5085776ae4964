/*
 * Declares the post screen's roles for four calls: loading post types by module_id, sending a
 * post, fetching an existing post by tid, and uploading a photo. Each Presenter method has a Model
 * method of the same name returning an rx Observable, and a View callback that takes that
 * Observable's element type.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.contract;

import com.cyvimex.baofengshenghuowang.bean.PostResponseBean;
import com.cyvimex.baofengshenghuowang.bean.PostTypeResponseBean;
import com.cyvimex.baofengshenghuowang.bean.UploadPhotoResponseBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface PostContract {


    abstract class Presenter extends BasePresenter<PostContract.View, PostContract.Model> {
        public abstract void getPostType(String module_id);

        public abstract void postRequest(RequestBody body);

        public abstract void getEditPostInfo(String tid);

        /**
         * The Model's uploadPhoto takes no id, so an implementation must hold this id itself to
         * pass it back in uploadCallBack.
         */
        public abstract void uploadPhoto(final int id, RequestBody body);
    }

    interface Model extends BaseModel {
        public Observable<PostTypeResponseBean> getPostType(String module_id);

        public Observable<PostResponseBean> postRequest(RequestBody api_para);

        /**
         * The result is typed only as Object, so the View's getEditPostInfoCallBack receives an
         * untyped value.
         */
        public Observable<Object> getEditPostInfo(String tid);

        public Observable<UploadPhotoResponseBean> uploadPhoto(RequestBody api_para);
    }

    interface View extends BaseView {
        public void getPostTypeCallBack(PostTypeResponseBean data);

        public void postCallBack(PostResponseBean data);

        public void getEditPostInfoCallBack(Object data);

        public void uploadCallBack(int id, UploadPhotoResponseBean data);
    }


}
