/*
 * Loads the forum post list through the model and passes the result to the view. The loading
 * indicator is shown before subscribing, and cleared on both success and error. The subscription
 * goes into mRxManage, and an error sends the view the message and then null in place of the list.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.presenter;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.BbsThreadContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class BbsThreadPresenter extends BbsThreadContract.Presenter {


    @Override
    public void RequestBbsCommunityPresenter(String params) {/*获取帖子列表*/
        // The indicator is shown here, before subscribing, because this subscriber does not
        // override onStart.
        mView.showLoading("");
        mRxManage.add(mModel.getBbsCommunityModel(params).subscribe(new RxSubscriber<BbsIndexBean>(mContext, false) {
            @Override
            protected void _onNext(BbsIndexBean bbsIndexBean) {
                mView.stopLoading();
                mView.returnBbsCommunityView(bbsIndexBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
                mView.stopLoading();
                // Null tells the view the load failed, after the error tip has already been shown.
                mView.returnBbsCommunityView(null);
            }
        }));
    }
}
