/*
 * Sends the password request through the model, keeps the subscription in mRxManage and reports
 * the BaseRespose to returnModifyPassword; on failure the message is shown as a toast and then
 * passed to showErrorTip.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.ui.person.contract.ModifyPwdContract;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

public class ModifyPwdPresenter extends ModifyPwdContract.Presenter {

    @Override
    public void modifyPasswordRequest(String json) {
        mRxManage.add(mModel.modifyPassword(json).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose bean) {
                mView.returnModifyPassword(bean);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
