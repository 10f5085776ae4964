/*
 * Declares the model, view and presenter roles for the live screens. The model turns a request
 * body string into Observables for categories, room lists and recommendations. The presenter
 * subscribes to these and reports each outcome through the matching success or error method on the
 * view. The presenter also carries the KKOpen SDK operations: setup and teardown, building the SDK
 * user, fetching the SDK nickname and id, recharge, and opening a room by id.
 */
package com.cyvimex.baofengshenghuowang.ui.live.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.galmeto.meshow.kkopen.IKKOpenFuncCallback;
import com.galmeto.meshow.kkopen.KKOpenUserInfo;
import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.bean.LiveTypeResBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.live.presenter.LivePresenter;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;
import com.cyvimex.common.baserx.RxManager;

import rx.Observable;

public interface LiveContract {
    interface Model extends BaseModel {

        Observable<LiveTypeResBean> getLiveType(String body);

        Observable<LiveList> getLiveList(String body);

        Observable<LiveList> getLiverecommend(String body);
    }

    interface View extends BaseView {

        void getLiveTypeCall(LiveTypeResBean data);

        /**
         * Error callbacks may receive a null message.
         */
        void getLiveTypeError(@Nullable String data);

        void getLiveListCall(LiveList data);

        void getLiveListError(@Nullable String data);

        void getLiverecommendCall(LiveList data);

        void getLiverecommendError(@Nullable String data);
    }

    abstract class Presenter extends BasePresenter<LiveContract.View, LiveContract.Model> {
        abstract public void liveLoginRequest(UserItem userItem, boolean isShowProgress);

        abstract public void getLiveType(String body);

        abstract public void getLiveList(String body);

        abstract public void getLiverecommend(String body);

        /**
         * Registers the SDK callback, initialises the SDK and returns the cached start bean.
         */
        abstract public LiveStartBean initKKLive(IKKOpenFuncCallback mIkkOpenFuncCallback, Context context);

        abstract public void kkLiveDestory();

        abstract public KKOpenUserInfo getKKOpenUserInfo();

        abstract public void getKKServiceUserInfo(@Nullable LivePresenter.KKSerViceCall mKkSerViceCall);

        abstract public void skipToPay(Context context, int amount);

        abstract public void onPaySuccess();

        /**
         * Looks the room up by id before opening it, subscribing through the caller's RxManager.
         */
        abstract public void skipToLive(RxManager mRxManager, int roomId);
    }
}
