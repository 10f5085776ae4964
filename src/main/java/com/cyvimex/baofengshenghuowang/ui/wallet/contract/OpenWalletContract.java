/*
 * Declares the view, model and presenter roles for opening a wallet. It is the binding contract
 * plus a token step, in which getTokenRequest fetches a WallTokenbean through getToken and hands
 * it to returnToken.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.contract;

import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface OpenWalletContract  {
    interface View extends BaseView {
        /**
         * Receives the opened wallet, or null when the shown presenter's open request fails, so
         * implementations must handle null.
         */
        void returnResult(WalletInfo walletInfo);

        void returnToken(WallTokenbean tokenbean);

        void returnVcode(String sucess);

        void returnCheckcode(Object body);
    }

    interface Model extends BaseModel {
        Observable<WalletInfo> OpenWallet(String requestBody);

        Observable<WallTokenbean> getToken(String requestBody);

        Observable<WallTokenbean> getVcode(String requestBody);

        Observable<Object> checkVcode(String requestBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void OpenWalletRequest(String requestBody);

        public abstract void getTokenRequest(String requestBody);

        public abstract void getVcodeRequest(String requestBody);

        public abstract void checkVcodeRequest(String requestBody);
    }
}
