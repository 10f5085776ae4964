/*
 * Sends the laud push-state JSON through mModel and hands the LaudManagerReponseBean reply to
 * laudPushStateManagerCall; a failure reaches only showErrorTip, with no toast.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.bean.LaudManagerReponseBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonSettingContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class PersonSettingPresenter extends PersonSettingContract.Presenter {

    @Override
    public void laudPushStateManager(String json) {
        // The json string is passed on untouched; the subscription is kept in mRxManage.
        mRxManage.add(mModel.laudPushStateManager(json).subscribe(new RxSubscriber<LaudManagerReponseBean>(mContext, false) {
            @Override
            protected void _onNext(LaudManagerReponseBean bean) {
                mView.laudPushStateManagerCall(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
