/*
 * Sets the MVP roles for boot data loaded by type. The presenter calls the model's GetBootdata
 * with a type and hands the resulting BootBean to the view's returnMaindata; the view also has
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
        void returnMaindata(BootBean bean2);

    }

    /**
     * Binds the view and model types so a concrete presenter gets both through BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeMaindataRequest(String type);

    }

    interface Model extends BaseModel {
        Observable<BootBean> GetBootdata(String type);

    }

}
