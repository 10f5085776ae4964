/*
 * Sends the avatar JSON and the profile JSON through mModel and passes each reply bean to its own
 * view callback, saveUserHeadCall or saveUserDatumCall. Each subscription is registered with
 * mRxManage, and both pass true as RxSubscriber's second argument.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.bean.ModifyAvatarResponseBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.MyDataContract;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

/** Saves the avatar and the profile; a refused save is shown as a toast. */
public class MyDataPresenter extends MyDataContract.Presenter {

    @Override
    public void saveUserHead(String json) {
        // The json string goes to the model unchanged; building it is the caller's job.
        mRxManage.add(mModel.saveUserHead(json).subscribe(new RxSubscriber<ModifyAvatarResponseBean>(mContext, true) {
            @Override
            protected void _onNext(ModifyAvatarResponseBean bean) {
                mView.saveUserHeadCall(bean);
            }

            @Override
            protected void _onError(String message) {
                // The message is toasted here and then also handed to showErrorTip.
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveUserDatum(String json) {
        mRxManage.add(mModel.saveUserDatum(json).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose bean) {
                mView.saveUserDatumCall(bean);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
