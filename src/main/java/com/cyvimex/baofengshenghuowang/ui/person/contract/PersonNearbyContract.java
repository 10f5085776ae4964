package com.cyvimex.baofengshenghuowang.ui.person.contract;

import com.cyvimex.baofengshenghuowang.bean.NearPersonListBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/** Lists of people (near me, my fans, the ones I follow) and following or unfollowing one of them. */
public interface PersonNearbyContract {

    interface View extends BaseView {
        void returnPersonList(NearPersonListBean bean);

        /** The follow state of the row at position changed. */
        void returnAttention(int position);
    }

    interface Model extends BaseModel {
        Observable<NearPersonListBean> getAttentionPersonData(String input);

        Observable<NearPersonListBean> getNearPersonData(String input);

        Observable<Object> getAttentionData(String input);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeAttentionPersonRequest(String data);

        public abstract void lodeNearPersonRequest(String data);

        public abstract void lodeAttentionDataRequest(String data, int position);
    }
}
