/*
 * Fetches another user's Biu info and thread info through mModel, each from a request body string
 * built by the caller, and hands each bean to its own return callback on mView. The two calls are
 * independent and each is registered with mRxManage, so their answers can arrive in either order.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherBiuBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.OtherInfoContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class OtherInfoPresenter extends OtherInfoContract.Presenter {

    @Override
    public void RequestBiuInfoPresenter(String body) {
        mRxManage.add(mModel.getBiuInfoModel(body).subscribe(new RxSubscriber<OtherBiuBean>(mContext, false) {
            @Override
            protected void _onNext(OtherBiuBean bean) {
                mView.returnBiuInfoView(bean);
            }

            @Override
            protected void _onError(String message) {
                // Only showErrorTip gets the message; unlike the save presenters, nothing is
                // toasted here.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void RequestThreadInfoPresenter(String body) {
        mRxManage.add(mModel.getThreadInfoModel(body).subscribe(new RxSubscriber<OtherThreadBean>(mContext, false) {
            @Override
            protected void _onNext(OtherThreadBean bean) {
                mView.returnThreadInfoView(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
