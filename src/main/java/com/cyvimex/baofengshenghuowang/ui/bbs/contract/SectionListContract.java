/*
 * Declares the section-list roles keyed by fid: the Presenter's RequestSectionListPresenter starts
 * the load, the Model returns an rx Observable of SectionListBean, and the View receives it in
 * returnSectionListView.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.contract;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SectionListBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface SectionListContract {

    interface Model extends BaseModel {
        public Observable<SectionListBean> getSectionListModel(String fid);
    }

    interface View extends BaseView {
        public void returnSectionListView(SectionListBean beans);
    }

    abstract class Presenter extends BasePresenter<View, Model>{
        public abstract void RequestSectionListPresenter(String fid);
    }
}
