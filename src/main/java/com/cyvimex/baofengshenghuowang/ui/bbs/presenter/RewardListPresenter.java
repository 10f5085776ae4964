/*
 * Fetches the reward list for the given params and passes the RewardListResponse to
 * getRewarListCallBack. A loading message is shown in onStart and removed in onCompleted. Errors
 * go to showErrorTip, and the subscription is kept in mRxManage.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.presenter;

import com.cyvimex.baofengshenghuowang.bean.RewardListResponse;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.RewardListContract;
import com.cyvimex.common.baserx.RxSubscriber;

public class RewardListPresenter extends RewardListContract.Presenter {

    @Override
    public void getRewarList(String params) {
        mRxManage.add(mModel.getRewarList(params).subscribe(new RxSubscriber<RewardListResponse>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("获取数据中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(RewardListResponse mRewardListResponse) {
                mView.getRewarListCallBack(mRewardListResponse);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

}
