/*
 * Sends a reply request body to the model and returns the ReplyResponseBean through replyCallBack.
 * A "replying" message is shown in onStart and cleared in onCompleted. An error only shows the
 * message tip. The subscription is added to mRxManage with the others.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.presenter;

import com.cyvimex.baofengshenghuowang.bean.ReplyResponseBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.ReplyContract;
import com.cyvimex.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class ReplyPresenter extends ReplyContract.Presenter {

    @Override
    public void replyRequest(RequestBody params) {
        mRxManage.add(mModel.replyRequest(params).subscribe(new RxSubscriber<ReplyResponseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("回复中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(ReplyResponseBean mReplyResponseBean) {
                mView.replyCallBack(mReplyResponseBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

}
