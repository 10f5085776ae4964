/*
 * Runs the biu requests and routes their results to the view, adding every subscription to
 * mRxManage. The three list requests share list(). On error it shows the message and then passes
 * null to returnBiuList. Reply and like first run their JSON through withUser, which reads the
 * user from AppApplication; the fragment calls them only after its login checks.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.presenter;

import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.biu.contract.BiuNewestContract;
import com.cyvimex.common.baserx.RxSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class BiuNewestPresenter extends BiuNewestContract.Presenter {

    @Override
    public void getBiuList(String json) {
        list(mModel.getBiuList(json));
    }

    @Override
    public void getTopicList(String json) {
        list(mModel.getTopicList(json));
    }

    @Override
    public void getBiuInfo(String json) {
        list(mModel.getBiuInfo(json));
    }

    private void list(Observable<BiuListBean> observable) {
        mRxManage.add(observable.subscribe(new RxSubscriber<BiuListBean>(mContext, false) {
            @Override
            protected void _onNext(BiuListBean bean) {
                mView.returnBiuList(bean);
            }

            @Override
            protected void _onError(String msg) {
                mView.showErrorTip(msg);
                // After the toast, null lets the view stop refreshing and mark load-more as
                // failed.
                mView.returnBiuList(null);
            }
        }));
    }

    /**
     * Comments the post tid with msg (json as the keyboard's send button builds it, the replier added
     * here); the view gets the new comment, or one made of msg when the server gives none back.
     */
    @Override
    public void Replay(String json, final String tid, final String msg, String message) {
        mRxManage.add(mModel.replay(withUser(json)).subscribe(new RxSubscriber<BiuPostBean.CommentBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the subscription starts. It closes in onCompleted
                // on success, or in _onError.
                mView.showLoading("回复中...");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.stopLoading();
            }

            @Override
            protected void _onNext(BiuPostBean.CommentBean comment) {
                if (comment == null) {
                    // The built comment has an empty cid, the user's uid and name, no to_username,
                    // and msg as its text.
                    comment = new BiuPostBean.CommentBean("", AppApplication.getUserItem().getUid(),
                            AppApplication.getUserItem().getUsername(), null, msg);
                }
                mView.replayCallBack(tid, comment);
            }

            @Override
            protected void _onError(String errmsg) {
                // The dialog is closed here because RxJava never calls onCompleted after an error.
                mView.stopLoading();
                mView.showErrorTip(errmsg);
            }
        }));
    }

    @Override
    public void like(String json, final String tid) {
        mRxManage.add(mModel.like(withUser(json)).subscribe(new RxSubscriber<CollectBean>(mContext, false) {
            @Override
            protected void _onNext(CollectBean bean) {
                // Any successful answer flips the like, whatever the CollectBean holds.
                mView.likeCallBack(tid);
            }

            @Override
            protected void _onError(String errmsg) {
                mView.showErrorTip(errmsg);
            }
        }));
    }

    /**
     * Any uid, username or auth already in json is overwritten with the current user's.
     */
    private static String withUser(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            obj.put("uid", AppApplication.getUserItem().getUid());
            obj.put("username", AppApplication.getUserItem().getUsername());
            obj.put("auth", AppApplication.getUserItem().getAuth());
            return obj.toString();
        } catch (JSONException e) {
            // JSON that cannot be parsed is sent as given, without the user fields.
            return json;
        }
    }
}
