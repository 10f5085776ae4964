/*
 * Declares the profile screen's two requests. The presenter passes each request body to the model,
 * whose Observables yield a ModifyAvatarResponseBean for the avatar and a BaseRespose for the
 * other fields. The answers reach the view through saveUserHeadCall and saveUserDatumCall.
 */
package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.baofengshenghuowang.bean.ModifyAvatarResponseBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;
import com.cyvimex.common.basebean.BaseRespose;

import rx.Observable;

/** My profile: the avatar upload, then the profile's fields. */
public interface MyDataContract {

    interface View extends BaseView {
        void saveUserHeadCall(ModifyAvatarResponseBean bean);

        void saveUserDatumCall(BaseRespose bean);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose> saveUserDatum(String datum);

        Observable<ModifyAvatarResponseBean> saveUserHead(String base64);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void saveUserHead(String json);

        public abstract void saveUserDatum(String json);
    }
}
