/*
 * Drives the splash screen's startup requests. Each method subscribes to one model call, adds the
 * subscription to mRxManage and passes the result to a view callback. Failures reach that callback
 * as null, so each view method has to handle null. Successful boot data also updates
 * BaseUtil.headurl, which other code reads as shared static state.
 */
package com.cyvimex.baofengshenghuowang.ui.main.presenter;

import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.SplashContract;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.baserx.RxSubscriber;

public class SplashPresenter extends SplashContract.Presenter {

    @Override
    public void lodeMaindataRequest(String body) {

        mRxManage.add(mModel.GetMaindata(body).subscribe(new RxSubscriber<AdvBean>(mContext, true) {
            @Override
            protected void _onNext(AdvBean advBean) {
                mView.returnMaindata(advBean);
            }

            @Override
            protected void _onError(String message) {
                // The view gets null instead of an error message, so the splash flow can go on
                // without load data.
                mView.returnMaindata(null);
            }
        }));
    }

    @Override
    public void loadbootdataRequest(String body) {
        mRxManage.add(mModel.GetBootdata(body).subscribe(new RxSubscriber<BootBean>(mContext, true) {
            @Override
            protected void _onNext(BootBean bootDetail) {
                mView.returnBootdata(bootDetail);

                // The null check guards only bootDetail itself. getSetting_Bean() is dereferenced
                // directly, so a response without settings would throw here after the view has
                // already received the bean.
                if (null != bootDetail)
                    BaseUtil.headurl = bootDetail.getSetting_Bean().getUsercenter_api();

            }

            @Override
            protected void _onError(String message) {
                mView.returnBootdata(null);
            }
        }));
    }

    @Override
    public void firstStart(String body) {
        // Both callbacks are empty, so only sending the request matters.
        mRxManage.add(mModel.firstStart(body).subscribe(new RxSubscriber<Object>(mContext, true) {
            @Override
            protected void _onNext(Object result) {

            }

            @Override
            protected void _onError(String message) {
            }
        }));
    }


    @Override
    public void loadLivedataRequest(String body) {
        mRxManage.add(mModel.GetLiveData(body).subscribe(new RxSubscriber<LiveStartBean>(mContext, true) {
            @Override
            protected void _onNext(LiveStartBean mLiveStartBean) {
                mView.returnLivedata(mLiveStartBean);

            }

            @Override
            protected void _onError(String message) {
                // As with boot data, a failed live request shows up as returnLivedata(null).
                mView.returnLivedata(null);
            }
        }));
    }
}
