package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;
import com.cyvimex.common.basebean.BaseRespose;

import rx.Observable;

/** Binding a phone number: asking for its SMS code, then binding it with the code. */
public interface BindingPhoneContract {

    interface View extends BaseView {
        void returnCode(BaseRespose bean);

        void returnBinding(BaseRespose bean);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose> getCodeWithBinding(String json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCodeRequest(String json);

        public abstract void bindingRequest(String json);
    }
}
