/*
 * Declares the login screen's parts: the View supplies request strings from its inputs and
 * receives the logged-in UserItem or a countdown trigger, the Model turns request strings into
 * Observables for login and verification code, and the Presenter, bound to both, exposes the two
 * load calls.
 */
package com.cyvimex.baofengshenghuowang.ui.member.login.contract;

import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface LoginContract {

    interface View extends BaseView {

        void returnLoginData(UserItem bean);

        void setCountDown();

        String setCodeRequestData();

        String setLoginRequestData();
    }


    interface Model extends BaseModel {

        Observable<UserItem> getLoginData(String data);

        Observable<VerificationCode> getCodeData(String data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeLoginDataRequest(String data);

        public abstract void lodeCodeDataRequest(String data);
    }
}
