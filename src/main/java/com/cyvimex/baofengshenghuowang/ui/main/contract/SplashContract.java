/*
 * Sets the MVP roles for the splash screen with four separate requests, all taking a request
 * body string. Each presenter method matches a model Observable: live data goes to returnLivedata, boot
 * data to returnBootdata and AdvBean to returnMaindata. firstStart has no view callback, and its
 * Observable emits a plain Object.
 */
package com.cyvimex.baofengshenghuowang.ui.main.contract;

import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface SplashContract {


    interface View extends BaseView {

        void returnLivedata(LiveStartBean bean);

        void returnBootdata(BootBean bean);

        void returnMaindata(AdvBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void firstStart(String body);

        public abstract void loadLivedataRequest(String body);

        public abstract void loadbootdataRequest(String body);

        /**
         * Delivers through returnMaindata, whose parameter is an AdvBean from GetMaindata, not
         * BootBean.
         */
        public abstract void lodeMaindataRequest(String body);

    }

    interface Model extends BaseModel {
        Observable<Object> firstStart(String body);

        Observable<LiveStartBean> GetLiveData(String body);

        Observable<BootBean> GetBootdata(String body);

        Observable<AdvBean> GetMaindata(String body);

    }

}
