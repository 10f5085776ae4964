/*
 * Declares the register screen's three MVP roles: a View that takes the register result and
 * supplies request strings, a Model that turns a request string into an RxJava Observable of the
 * register or verification-code result, and a Presenter typed to both through BasePresenter that
 * starts those two requests.
 */
package com.cyvimex.baofengshenghuowang.ui.member.regist.contract;

import com.cyvimex.baofengshenghuowang.bean.RegisterBean;
import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface RegisterContract {

    interface View extends BaseView {

        void returnRegisterData(RegisterBean bean);

        void setCountDown();

        String setCodeRequestData();

        String getUserMessage();
    }

    interface Model extends BaseModel {

        Observable<RegisterBean> getRegisterData(String data);

        Observable<VerificationCode> getCodeData(String data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeRegisterDataRequest(String data);

        public abstract void lodeCodeDataRequest(String data);
    }
}
