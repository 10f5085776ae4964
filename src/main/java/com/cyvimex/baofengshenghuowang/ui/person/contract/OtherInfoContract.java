/*
 * Declares two paged requests for one user. The presenter hands a request body to the model, whose
 * Observables give an OtherBiuBean or an OtherThreadBean, and the view receives these through
 * returnBiuInfoView and returnThreadInfoView. Page counts arrive as text in those beans.
 */
package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherBiuBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/** A user's pages: their share-circle posts and their forum threads, page by page. */
public interface OtherInfoContract {

    interface View extends BaseView {
        void returnBiuInfoView(OtherBiuBean bean);

        void returnThreadInfoView(OtherThreadBean bean);
    }

    interface Model extends BaseModel {
        Observable<OtherBiuBean> getBiuInfoModel(String body);

        Observable<OtherThreadBean> getThreadInfoModel(String body);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void RequestBiuInfoPresenter(String body);

        public abstract void RequestThreadInfoPresenter(String body);
    }
}
