package com.cyvimex.baofengshenghuowang.ui.main.presenter;

import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.main.contract.IndexContract;
import com.cyvimex.common.baserx.RxSubscriber;

import rx.functions.Action1;

/**
 * Presenter of the home page: hands the boot data and a topic ad's count to the view, and scrolls
 * the feed to the top when "NEWS_LIST_TO_TOP" is posted (the home tab tapped again).
 */
public class IndexPresenter extends IndexContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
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
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void lodeTopicRequest(String body, final int position) {
        mRxManage.add(mModel.getTopicData(body).subscribe(new RxSubscriber<TopicAdvBean>(mContext, false) {
            @Override
            protected void _onNext(TopicAdvBean bean) {
                mView.returnTopicDtat(bean, position);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
