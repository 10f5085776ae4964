/*
 * Declares the push screen's roles: the model turns a request body into an Observable of PushBean,
 * the presenter issues that request, and the view receives each result through returnPoolData.
 */
package com.cyvimex.baofengshenghuowang.ui.manage.contract;

import com.cyvimex.baofengshenghuowang.ui.manage.bean.PushBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/**
 * 推送界面契约
 */
public interface PushContentContract {

    interface Model extends BaseModel {
        Observable<PushBean> poolAction(String body);
    }

    interface View extends BaseView {
        void returnPoolData(PushBean poolBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void poolActionDataRequest(String body);
    }

}
