/*
 * Declares the module-selection roles for three calls: loading modules by type, following a module
 * by fid, and removing that follow. Presenter requests pair with Model methods (loadDataRequest
 * with getModuledata, followModuleRequest with requestFollow, followMoveRequest with moveFollow),
 * each returning an rx Observable.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.contract;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.FollowResBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SelectModuleBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface SelectModuleContract {

    abstract class Presenter extends BasePresenter<SelectModuleContract.View, SelectModuleContract.Model> {
        public abstract void loadDataRequest(String type);

        public abstract void followModuleRequest(String fid);

        public abstract void followMoveRequest(String fid);

    }

    interface Model extends BaseModel {
        public Observable<SelectModuleBean> getModuledata(String module_type);

        public Observable<FollowResBean> requestFollow(String fid);

        /**
         * Emits the same FollowResBean type as requestFollow; the View tells the two apart only by
         * which callback is invoked.
         */
        public Observable<FollowResBean> moveFollow(String fid);
    }

    interface View extends BaseView {
        void moduleCallBack(SelectModuleBean data);

        void followCallBack(FollowResBean data);

        void moveCallBack(FollowResBean data);
    }


}
