/*
 * Drives the binding screen. Each request method subscribes to the matching model Observable,
 * registers the Subscription with mRxManage, and routes the result to a view callback or the error
 * text to showErrorTip.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.presenter;

import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.BindingWalletContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class BindingWalletPersenter extends BindingWalletContract.Presenter {

    @Override
    public void OpenWalletRequest(String requestBody) {
        // All three requests pass the same true flag to RxSubscriber. mContext and mView come from
        // BasePresenter and must be set before any request is made.
        mRxManage.add(mModel.OpenWallet(requestBody).subscribe(new RxSubscriber<WalletInfo>(mContext, true) {
            @Override
            protected void _onNext(WalletInfo walletInfo) {
                mView.returnResult(walletInfo);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));


    }

    @Override
    public void getVcodeRequest(String requestBody) {
        mRxManage.add(mModel.getVcode(requestBody).subscribe(new RxSubscriber<WallTokenbean>(mContext, true) {
            @Override
            protected void _onNext(WallTokenbean token) {
                // Passes null, so the view learns only that the code request succeeded.
                mView.returnVcode(null);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void checkVcodeRequest(String requestBody) {
        mRxManage.add(mModel.checkVcode(requestBody).subscribe(new RxSubscriber<Object>(mContext, true) {
            @Override
            protected void _onNext(Object o) {
                // The check result goes to the view untyped.
                mView.returnCheckcode(o);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }





}
