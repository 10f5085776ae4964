/*
 * Declares the reward-list roles keyed by tid: the Presenter's getRewarList starts the request,
 * the Model's getRewarList returns an rx Observable of RewardListResponse, and the View takes that
 * response in getRewarListCallBack.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.contract;

import com.cyvimex.baofengshenghuowang.bean.RewardListResponse;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

public interface RewardListContract {

    abstract class Presenter extends BasePresenter<RewardListContract.View, RewardListContract.Model> {
        public abstract void getRewarList(String tid);

    }

    interface Model extends BaseModel {
        public Observable<RewardListResponse> getRewarList(String tid);

    }

    interface View extends BaseView {
        public void getRewarListCallBack(RewardListResponse data);

    }

}
