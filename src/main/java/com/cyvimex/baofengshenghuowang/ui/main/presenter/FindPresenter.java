/*
 * Presenter for the Find screen: loadFindData subscribes to the model's request, passes a
 * successful FindBean to callBack, and passes a failure message to showErrorTip. The subscription
 * is added to mRxManage.
 */
package com.cyvimex.baofengshenghuowang.ui.main.presenter;

import com.cyvimex.baofengshenghuowang.bean.FindBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.FindContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class FindPresenter extends FindContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void loadFindData(String body) {
        mRxManage.add(mModel.getFindData(body).subscribe(new RxSubscriber<FindBean>(mContext, true) {
            @Override
            protected void _onNext(FindBean mFindBean) {
                mView.callBack(mFindBean);
            }

            @Override
            protected void _onError(String message) {

                // Unlike the splash presenters, the error text is shown to the user instead of
                // being turned into a null result.
                mView.showErrorTip(message);

            }
        }));

    }
}
