/*
 * Presenter that passes a request body to the model and hands each PushBean the model emits to the
 * view.
 */
package com.cyvimex.baofengshenghuowang.ui.manage.presenter;

import com.cyvimex.baofengshenghuowang.ui.manage.bean.PushBean;
import com.cyvimex.baofengshenghuowang.ui.manage.contract.PushContentContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class PushContentPresenter extends PushContentContract.Presenter {

    @Override
    public void poolActionDataRequest(String body) {
        // This relies on the base presenter's mModel, mView and mContext being set first, and the
        // subscription is added to mRxManage so it is kept with the presenter's other
        // subscriptions.
        mRxManage.add(mModel.poolAction(body).subscribe(new RxSubscriber<PushBean>(mContext, false) {
            @Override
            protected void _onNext(PushBean poolBean) {
                mView.returnPoolData(poolBean);
            }

            @Override
            protected void _onError(String message) {
            }
        }));
    }

}
