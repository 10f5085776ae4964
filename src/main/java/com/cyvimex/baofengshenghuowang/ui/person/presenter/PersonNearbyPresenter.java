/*
 * Loads the attention-person list and the nearby-person list, which share one subscriber shape and
 * one view callback, returnPersonList. It also sends an attention request for one list row, and
 * that row's position travels with the request so the view can update that row when it succeeds.
 */
package com.cyvimex.baofengshenghuowang.ui.person.presenter;

import com.cyvimex.baofengshenghuowang.bean.NearPersonListBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonNearbyContract;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

public class PersonNearbyPresenter extends PersonNearbyContract.Presenter {

    @Override
    public void lodeAttentionPersonRequest(String data) {
        mRxManage.add(mModel.getAttentionPersonData(data).subscribe(listSubscriber()));
    }

    @Override
    public void lodeNearPersonRequest(String data) {
        mRxManage.add(mModel.getNearPersonData(data).subscribe(listSubscriber()));
    }

    @Override
    public void lodeAttentionDataRequest(String data, final int position) {
        mRxManage.add(mModel.getAttentionData(data).subscribe(new RxSubscriber<Object>(mContext, true) {
            @Override
            protected void _onNext(Object o) {
                // The reply body is ignored; only the captured position reaches the view.
                mView.returnAttention(position);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Builds a new subscriber on each call, since an RxJava subscriber can't be subscribed a
     * second time. Both lists then land in returnPersonList, so the view can't tell them apart by
     * callback.
     */
    private RxSubscriber<NearPersonListBean> listSubscriber() {
        return new RxSubscriber<NearPersonListBean>(mContext, false) {
            @Override
            protected void _onNext(NearPersonListBean bean) {
                mView.returnPersonList(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        };
    }
}
