/*
 * Sets the MVP roles for the find page. The presenter's loadFindData passes a request body to the model's
 * getFindData and delivers the emitted FindBean to the view's callBack.
 */
package com.cyvimex.baofengshenghuowang.ui.main.contract;

import com.cyvimex.baofengshenghuowang.bean.FindBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface FindContract {


    interface View extends BaseView {


        void callBack(FindBean findBean);


    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadFindData(String body);

    }

    /**
     * Returns an rx Observable, so the presenter decides which threads it subscribes and observes
     * on.
     */
    interface Model extends BaseModel {
        Observable<FindBean> getFindData(String body);


    }

}
