/*
 * Sets the MVP roles for boot data. The presenter calls the model's GetBootdata
 * with a request body and hands the resulting BootBean to the view's returnMaindata; the view also has
 * scrolltoTop.
 */
package com.cyvimex.baofengshenghuowang.ui.main.contract;

import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface BootSatrtContract {


    interface View extends BaseView {

        void scrolltoTop();
        void returnMaindata(BootBean bean);

    }

    /**
     * Binds the view and model types so a concrete presenter gets both through BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeMaindataRequest(String body);

    }

    interface Model extends BaseModel {
        Observable<BootBean> GetBootdata(String body);

    }

}
