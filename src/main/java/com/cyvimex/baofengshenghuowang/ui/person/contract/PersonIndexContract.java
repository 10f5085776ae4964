/*
 * Declares three independent requests. For each, the presenter passes a body string to the model,
 * and the Observable's result reaches one view method: dashboard data goes to
 * returnPersonIndexView, wallet info to returnWalletinfo, and a wallet token to returnToken.
 * Nothing here orders them, so a screen may call any one alone.
 */
package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/** The "mine" dashboard (and the wallet screen): the user's counts and messages, the wallet's token and info. */
public interface PersonIndexContract {

    interface View extends BaseView {
        void returnPersonIndexView(PersonIndexBean bean);

        void returnWalletinfo(WalletInfo bean);

        void returnToken(WallTokenbean bean);
    }

    interface Model extends BaseModel {
        Observable<PersonIndexBean> getPersonIndexModel(String body);

        Observable<WalletInfo> getWalletinfo(String body);

        Observable<WallTokenbean> getToken(String body);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void RequestPersonIndexPresenter(String body);

        public abstract void RequestWalletPresenter(String body);

        public abstract void getTokenRequest(String body);
    }
}
