/*
 * Presenter for the boot-start screen. It forwards boot data from the model to the view and
 * listens for a scroll-to-top event. onStart must run for the event subscription to exist, and
 * lodeMaindataRequest delivers either the bean or null to returnMaindata.
 */
package com.cyvimex.baofengshenghuowang.ui.main.presenter;

import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.BootSatrtContract;
import com.cyvimex.common.baserx.RxSubscriber;

import rx.functions.Action1;

public class BootStartPresenter extends BootSatrtContract.Presenter {



    @Override
    public void onStart() {
        super.onStart();
        // Any event posted under the "NEWS_LIST_TO_TOP" key makes the view scroll to the top.
        mRxManage.on("NEWS_LIST_TO_TOP", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });

    }

    @Override
    public void lodeMaindataRequest(String body) {
        mRxManage.add(mModel.GetBootdata(body).subscribe(new RxSubscriber<BootBean>(mContext, true) {
            @Override
            protected void _onNext(BootBean bootDetail) {
                mView.returnMaindata(bootDetail);
            }

            @Override
            protected void _onError(String message) {
                // Errors reach the view as null, so returnMaindata must handle a null bean.
                mView.returnMaindata(null);
            }
        }));
    }
}
