/*
 * Links the settings view, presenter and model through one call: the presenter sends a JSON string
 * to laudPushStateManager on the model, and the LaudManagerReponseBean comes back through
 * laudPushStateManagerCall.
 */
package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.baofengshenghuowang.bean.LaudManagerReponseBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/** Settings: reading or setting the like-push state on the server. */
public interface PersonSettingContract {

    interface View extends BaseView {
        void laudPushStateManagerCall(LaudManagerReponseBean bean);
    }

    interface Model extends BaseModel {
        Observable<LaudManagerReponseBean> laudPushStateManager(String json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void laudPushStateManager(String json);
    }
}
