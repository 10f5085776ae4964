/*
 * Declares the three roles for loading one community by fid: the Model returns an rx Observable of
 * BbsIndexBean, the Presenter's request takes the same fid, and the View receives the resulting
 * bean.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.contract;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface BbsThreadContract {

    interface Model extends BaseModel {
        public Observable<BbsIndexBean> getBbsCommunityModel(String fid);
    }

    interface View extends BaseView {
        public void returnBbsCommunityView(BbsIndexBean beans);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void RequestBbsCommunityPresenter(String fid);
    }
}
