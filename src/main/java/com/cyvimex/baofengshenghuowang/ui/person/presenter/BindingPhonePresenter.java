/*
 * Runs the two phone-binding requests on the model and reports the results to the view. Each
 * subscription is added to mRxManage, and for both requests RxSubscriber is built with the context
 * and true. On success the code request ends in returnCode and the binding request in
 * returnBinding. On failure both show the message as a toast and then pass it to showErrorTip.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.ui.person.contract.BindingPhoneContract;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

/** Both steps go through getCodeWithBinding: the request's "type" tells them apart. */
public class BindingPhonePresenter extends BindingPhoneContract.Presenter {

    @Override
    public void getCodeRequest(String json) {
        mRxManage.add(mModel.getCodeWithBinding(json).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose bean) {
                mView.returnCode(bean);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void bindingRequest(String json) {
        mRxManage.add(mModel.getCodeWithBinding(json).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose bean) {
                mView.returnBinding(bean);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
