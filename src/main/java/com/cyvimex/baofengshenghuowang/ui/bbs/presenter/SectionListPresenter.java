/*
 * Loads the section list through the model and hands it to returnSectionListView. Loading is shown
 * before subscribing and stopped in both _onNext and _onError. On failure the view receives the
 * error tip and then null.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.presenter;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SectionListBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.SectionListContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class SectionListPresenter extends SectionListContract.Presenter {


    @Override
    public void RequestSectionListPresenter(String params) {/*获取板块列表*/
        // Loading starts here because this subscriber has no onStart override.
        mView.showLoading("");
        mRxManage.add(mModel.getSectionListModel(params).subscribe(new RxSubscriber<SectionListBean>(mContext, false) {
            @Override
            protected void _onNext(SectionListBean sectionListBean) {
                mView.stopLoading();
                mView.returnSectionListView(sectionListBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
                mView.stopLoading();
                // Null marks a failed load, after the tip and the stop.
                mView.returnSectionListView(null);
            }
        }));
    }
}
