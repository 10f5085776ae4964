/*
 * Declares the roles for topping up a wallet. RequestWalletPresenter loads wallet details into
 * returnWalletinfo, and getOrderRequest fetches a WalletOrderInfo that the presenter turns into a
 * payment.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.contract;

import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalletOrderInfo;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface RechargeWalletContract  {

    interface View extends BaseView {
        void returnWalletinfo(WalletInfo walletInfo);

        /**
         * Takes no data. The shown presenter calls it only from its payment-result handler, when
         * the status is 9000.
         */
        void returnSucess();
    }

    interface Model extends BaseModel {
        Observable<WalletInfo> getWalletinfo(String requestBody);

        Observable<WalletOrderInfo> getOrder(String requestBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void RequestWalletPresenter(String requestBody);

        public abstract void getOrderRequest(String requestBody);
    }
}
