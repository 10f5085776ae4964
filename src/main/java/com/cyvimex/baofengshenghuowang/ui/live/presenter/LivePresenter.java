/*
 * Drives the live screens and wraps the KKOpen SDK. The list queries forward model results to the
 * view while a loading state shows. liveLoginRequest caches the live login in AppApplication, and
 * getKKOpenUserInfo builds the SDK user from that login, so SDK calls need a successful login
 * first. Recharge runs as skipToPay, then skip, then onPaySuccess: get an order id, make sure the
 * static nickName and userId are set, open CastplatActivity and mark livePayPending. A PAYSUCCESS
 * event handled by onPaySuccess then finishes the recharge context and refreshes the SDK balance.
 * A single progress dialog is shared across these flows.
 */
package com.cyvimex.baofengshenghuowang.ui.live.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galmeto.meshow.kkopen.IKKOpenCallback;
import com.galmeto.meshow.kkopen.IKKOpenFuncCallback;
import com.galmeto.meshow.kkopen.KKOpen;
import com.galmeto.meshow.kkopen.KKOpenRet;
import com.galmeto.meshow.kkopen.KKOpenRoomInfo;
import com.galmeto.meshow.kkopen.KKOpenUserInfo;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.LiveLoginResBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.bean.LiveTypeResBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.live.contract.LiveContract;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.CastplatActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LivePresenter extends LiveContract.Presenter {

    /**
     * Set only in skip after the pay screen opens, and cleared by the PAYSUCCESS handler, so a
     * payment event only acts on a recharge started here.
     */
    public boolean livePayPending = false;

    @Override
    public void liveLoginRequest(UserItem userItem, boolean isShowProgress) {
        if (isShowProgress) {
            showProgress("登录直播间中....");
        }
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("access_token", ApiConstants.access_token);
        mJsonObject.addProperty("uid", userItem.getUid());
        mJsonObject.addProperty("username", userItem.getUsername());
        mJsonObject.addProperty("avatar", userItem.getAvatar());
        mRxManage.add(Api.getDefault(HostType.CYVIMEX_BASIC_ADDRESS)
                .LiveLogin(mJsonObject.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<LiveLoginResBean>(mContext, false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(LiveLoginResBean bean) {
                        dismissProgress();
                        AppApplication.setLiveUserInfo(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        dismissProgress();
                        AppApplication.setLiveUserInfo(null);
                    }
                }));
    }

    @Override
    public void getLiveType(String body) {
        // onStart calls super before showing the loading state; the result or error message goes
        // to the matching view method. The next two queries follow the same pattern.
        mRxManage.add(mModel.getLiveType(body)
                .subscribe(new RxSubscriber<LiveTypeResBean>(mContext, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("加载中...");
                    }

                    @Override
                    protected void _onNext(LiveTypeResBean mLiveTypeResBean) {
                        mView.getLiveTypeCall(mLiveTypeResBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveTypeError(message);
                    }
                }));
    }

    @Override
    public void getLiveList(String body) {
        mRxManage.add(mModel.getLiveList(body)
                .subscribe(new RxSubscriber<LiveList>(mContext, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("加载中...");
                    }

                    @Override
                    protected void _onNext(LiveList mLiveList) {
                        mView.getLiveListCall(mLiveList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveListError(message);
                    }
                }));
    }

    @Override
    public void getLiverecommend(String body) {
        mRxManage.add(mModel.getLiverecommend(body)
                .subscribe(new RxSubscriber<LiveList>(mContext, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("加载中...");
                    }

                    @Override
                    protected void _onNext(LiveList mLiveList) {
                        mView.getLiverecommendCall(mLiveList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiverecommendError(message);
                    }
                }));
    }

    @Override
    public LiveStartBean initKKLive(IKKOpenFuncCallback mIkkOpenFuncCallback, Context context) {

        // registerApp runs even with a null context, but init needs one. The return value is
        // whatever object is cached under LIVESTARTBEAN, cast to LiveStartBean.
        KKOpen.getInstance().registerApp(mIkkOpenFuncCallback, null);  //注册APP
        if (context != null) {
            KKOpen.getInstance().init(context);
        }
        return (LiveStartBean) CacheServerResponse.readObject(context, CacheConstants.LIVESTARTBEAN);
    }

    @Override
    public void kkLiveDestory() {
        KKOpen.getInstance().unInit();
    }

    @Override
    public KKOpenUserInfo getKKOpenUserInfo() {

        // Returns null unless the app login, the cached live login with its data, and the app user
        // are all present. The session id is turned into a string, and gender "2" maps to 0 while
        // any other value maps to 1.
        if (BaseUtil.isLogin()) {
            LiveLoginResBean mLiveLoginResBean = AppApplication.getLiveUserInfo();
            if (mLiveLoginResBean != null && mLiveLoginResBean.getData() != null) {
                UserItem mUserItem = AppApplication.getUserItem();
                if (mUserItem != null) {
                    return new KKOpenUserInfo(mLiveLoginResBean.getData().getUsername(), mLiveLoginResBean.getData().getUuid(), "" + mLiveLoginResBean.getData().getSession_id(), "2".equals(mUserItem.getGender()) ? 0 : 1);
                }
            }
        }
        return null;
    }

    /**
     * Invoked after a fetch leaves both nickName and userId non-empty.
     */
    public interface KKSerViceCall {
        void onKKCall();
    }

    /**
     * These are static, so they are shared by every presenter instance and kept for the whole
     * process once fetched.
     */
    public static String nickName;
    public static String userId;

    /**
     * 获取用户昵称和userID
     */
    @Override
    public void getKKServiceUserInfo(@Nullable KKSerViceCall mKkSerViceCall) {
        // If both values are already set, nothing is fetched and the callback is not invoked, so
        // callers must check first, as skipToPay does. A failed SDK call, unparseable JSON or an
        // empty field also skips the callback; optString gives "" for missing keys.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(userId)) {
            KKOpenUserInfo mKkOpenUserInfo = getKKOpenUserInfo();
            if (mKkOpenUserInfo != null) {
                KKOpen.getInstance().getUserInfo(mKkOpenUserInfo, new IKKOpenCallback() {
                    @Override
                    public void onResult(int i, KKOpenRet kkOpenRet, Object o) {
                        if (kkOpenRet != null && kkOpenRet.errorCode == 0 && o != null) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(o.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (object != null) {
                                nickName = object.optString("nickName");
                                userId = object.optString("userId");

                                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)) {
                                    if (mKkSerViceCall != null) {
                                        mKkSerViceCall.onKKCall();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * One dialog for all progress calls; showProgress replaces it when the requested context
     * differs from the dialog's.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The context of the latest skipToPay call; the PAYSUCCESS handler finishes it as an Activity.
     */
    private Context mKKContext;

    @Override
    public synchronized void skipToPay(Context context, final int money) {
        mKKContext = context;
        if (mKKContext != null) {
            showProgress("订单生成中...", mKKContext);
        }
        KKOpenUserInfo mKkOpenUserInfo = getKKOpenUserInfo();
        if (mKkOpenUserInfo != null) {
            KKOpen.getInstance().getOrderId(mKkOpenUserInfo, money, new IKKOpenCallback() {
                @Override
                public void onResult(int i, KKOpenRet kkOpenRet, Object o) {
                    if (kkOpenRet.errorCode == 0) {
                        final Object outTradeNo = o;
                        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)) {
                            skip("" + money, outTradeNo.toString());
                        } else {
                            getKKServiceUserInfo(new KKSerViceCall() {
                                @Override
                                public void onKKCall() {
                                    skip("" + money, outTradeNo.toString());
                                }
                            });
                        }
                    } else {
                        dismissProgress();
                    }
                }
            });
        } else {
            dismissProgress();
        }
    }

    void skip(String money, String outTradeNo) {
        // Fills the pay request with the KK nickname, the amount as text, the order id, fixed
        // recharge texts, the app code and the KK user id. The pay screen opens from mContext, not
        // mKKContext, and only after checkLogin passes; the progress closes either way.
        Castplatbean castplatbean = new Castplatbean();
        castplatbean.setName(nickName);
        castplatbean.setMoney(money);

        castplatbean.setRemark("直播");
        castplatbean.setOuttradeno(outTradeNo);
        castplatbean.setOuttradetitle("直播充值");
        castplatbean.setOuttradedetail("为直播充值");
        castplatbean.setAppcode("YOUR_APP_CODE");

        castplatbean.setKkuserid(userId);
        castplatbean.setAttachmsg("为直播充值");
        if (BaseUtil.checkLogin(mContext)) {
            CastplatActivity.startAction((Activity) mContext, castplatbean);
            livePayPending = true;
        }
        dismissProgress();
    }

    @Override
    public void onPaySuccess() {
        // Registers a handler for PAYSUCCESS events on mRxManage. The payload counts only if its
        // text parses as true, for example Boolean true or "true". Clearing livePayPending before
        // anything else makes repeated events do nothing. The success toast shows whenever
        // refreshMoney calls back, whatever its result code.
        mRxManage.on("PAYSUCCESS", new Action1<Object>() {
            @Override
            public void call(Object payResult) {
                if (livePayPending && Boolean.parseBoolean(payResult.toString())) {
                    livePayPending = false;
                    if (mKKContext != null) {
                        ((Activity) mKKContext).finish();
                    }
                    KKOpenUserInfo mKkOpenUserInfo = getKKOpenUserInfo();
                    if (mKkOpenUserInfo != null) {
                        KKOpen.getInstance().refreshMoney(mKkOpenUserInfo, new IKKOpenCallback() {
                            @Override
                            public void onResult(int i, KKOpenRet kkOpenRet, Object o) {
                                ToastUitl.showShort("充值成功！");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void skipToLive(RxManager mRxManager, int roomId) {
        showProgress("跳转中...");
        mRxManager.add(Api.getWallDefault(HostType.KKHOST)
                .getRoomInfo(roomId, 70542)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<LiveList.DataEntity.RoomListEntity>(mContext, false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(LiveList.DataEntity.RoomListEntity bean) {
                        if (bean == null) {
                            dismissProgress();
                        } else {
                            KKOpenUserInfo mKkOpenUserInfo = getKKOpenUserInfo();
                            if (mKkOpenUserInfo == null) {
                                dismissProgress();
                            } else {
                                KKOpen.getInstance().openRoom(mContext, mKkOpenUserInfo, new KKOpenRoomInfo("" + bean.getRoomId(), bean.getRoomSource(), bean.getScreenType()), new IKKOpenCallback() {
                                    @Override
                                    public void onResult(int i, KKOpenRet kkOpenRet, Object o) {
                                        dismissProgress();
                                        if (kkOpenRet.errorCode != 0) {
                                            ToastUitl.showShort(kkOpenRet.errMsg);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        dismissProgress();
                    }
                }));
    }

    void showProgress(String msg) {
        // Builds a new dialog when none exists and mContext is set, or when the existing dialog
        // belongs to another context. Repeated calls only update the message on the dialog already
        // showing. With no dialog and a null mContext, nothing is shown.
        if ((mProgressDialog == null && mContext != null) || (mProgressDialog != null && mProgressDialog.getContext() != mContext)) {
            mProgressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
        }
    }

    void showProgress(String msg, Context context) {
        // Same as the single-argument form, but checked against the given context; skipToPay uses
        // this with its own context.
        if ((mProgressDialog == null && context != null) || (mProgressDialog != null && mProgressDialog.getContext() != context)) {
            mProgressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
        }
    }

    void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden, so every path may call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
