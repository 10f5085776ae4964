/*
 * Declares the reply roles: the Presenter's and the Model's replyRequest both take an okhttp
 * RequestBody, the Model answers with an rx Observable of ReplyResponseBean, and the View receives
 * that bean in replyCallBack.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.contract;

import com.cyvimex.baofengshenghuowang.bean.ReplyResponseBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReplyContract {

    abstract class Presenter extends BasePresenter<ReplyContract.View, ReplyContract.Model> {
        public abstract void replyRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        public Observable<ReplyResponseBean> replyRequest(RequestBody api_para);
    }

    interface View extends BaseView {
        public void replyCallBack(ReplyResponseBean data);
    }


}
