/*
 * Ties the password screen to its presenter and model: the presenter takes a JSON string, the
 * model returns an Observable of the server's BaseRespose, and the answer goes back through
 * returnModifyPassword.
 */
package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;
import com.cyvimex.common.basebean.BaseRespose;

import rx.Observable;

/** Setting or changing the password. */
public interface ModifyPwdContract {

    interface View extends BaseView {
        void returnModifyPassword(BaseRespose bean);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose> modifyPassword(String json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void modifyPasswordRequest(String json);
    }
}
