package com.cyvimex.baofengshenghuowang.ui.main.contract;

import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/**
 * The home page's MVP roles: the boot data (channels and the feed's first page) and the
 * participant count of a topic ad shown in the feed.
 */
public interface IndexContract {

    interface View extends BaseView {

        void returnMaindata(BootBean bean);

        void returnTopicDtat(TopicAdvBean bean, int position);

        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeMaindataRequest(String body);

        public abstract void lodeTopicRequest(String body, int position);
    }

    interface Model extends BaseModel {
        Observable<BootBean> GetBootdata(String body);

        Observable<TopicAdvBean> getTopicData(String body);
    }

}
