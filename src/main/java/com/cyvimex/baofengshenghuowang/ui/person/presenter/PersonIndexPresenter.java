/*
 * Runs the person index screen's three requests: its index data, the wallet info and a wallet
 * token, each from a body string the caller builds. Every request goes through mModel, is
 * registered with mRxManage and answers on its own mView callback. The presenter holds no state,
 * so the calls may be made in any order and don't wait for one another.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonIndexContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.common.baserx.RxSubscriber;

/** Hands each answer to its view callback; every failure goes to showErrorTip with its message. */
public class PersonIndexPresenter extends PersonIndexContract.Presenter {

    @Override
    public void RequestPersonIndexPresenter(String body) {
        mRxManage.add(mModel.getPersonIndexModel(body).subscribe(new RxSubscriber<PersonIndexBean>(mContext, false) {
            @Override
            protected void _onNext(PersonIndexBean bean) {
                mView.returnPersonIndexView(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void RequestWalletPresenter(String body) {
        // getWalletinfo's bean goes to returnWalletinfo as is; nothing here stores it.
        mRxManage.add(mModel.getWalletinfo(body).subscribe(new RxSubscriber<WalletInfo>(mContext, false) {
            @Override
            protected void _onNext(WalletInfo bean) {
                mView.returnWalletinfo(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * The token bean is only passed on; keeping it, as the wallet screens do with
     * AppApplication.setWalletHead, is left to the view.
     */
    @Override
    public void getTokenRequest(String body) {
        mRxManage.add(mModel.getToken(body).subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
            @Override
            protected void _onNext(WallTokenbean bean) {
                mView.returnToken(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
