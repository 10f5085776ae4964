/*
 * Drives the section selection screen with three model requests: loading the section data,
 * following a section, and moving a followed section. Each one subscribes through mRxManage, shows
 * its own loading message in onStart, and clears it in onCompleted. The response goes to a
 * separate view callback: moduleCallBack, followCallBack or moveCallBack. Errors only show the
 * message tip. Both the follow and the move responses arrive as FollowResBean, so the view tells
 * them apart by which callback is called.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.presenter;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.FollowResBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SelectModuleBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.SelectModuleContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class SelectModulePresenter extends SelectModuleContract.Presenter {

    @Override
    public void loadDataRequest(String params) {
        // The params string goes to getModuledata. The SelectModuleBean result feeds
        // moduleCallBack.
        mRxManage.add(mModel.getModuledata(params).subscribe(new RxSubscriber<SelectModuleBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(SelectModuleBean selectModuleBean) {
                mView.moduleCallBack(selectModuleBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void followModuleRequest(String params) {
        // requestFollow returns a FollowResBean, which is delivered to followCallBack.
        mRxManage.add(mModel.requestFollow(params).subscribe(new RxSubscriber<FollowResBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请求中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(FollowResBean mFollowResBean) {
                mView.followCallBack(mFollowResBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));

    }

    @Override
    public void followMoveRequest(String params) {
        // moveFollow shares the FollowResBean type with following, but its result goes to
        // moveCallBack instead.
        mRxManage.add(mModel.moveFollow(params).subscribe(new RxSubscriber<FollowResBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("移动中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(FollowResBean mFollowResBean) {
                mView.moveCallBack(mFollowResBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));

    }
}
