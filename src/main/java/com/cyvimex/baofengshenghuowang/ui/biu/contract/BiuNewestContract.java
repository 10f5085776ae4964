/*
 * Ties the three layers of the biu screens together: the model turns JSON request strings into Rx
 * observables, the presenter subscribes to them, and the view gets the outcome. The three list
 * requests (newest, topic, single post) all yield a BiuListBean and all report through
 * returnBiuList, so a view can tell them apart only by which one it asked for. Replies and likes
 * report back with the post id, so the view can find the post to change.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.contract;

import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.base.BaseView;

import rx.Observable;

/** Biu posts: the newest, a topic's or one post's, their comments and likes. */
public interface BiuNewestContract {

    interface Model extends BaseModel {
        Observable<BiuListBean> getBiuList(String json);

        Observable<BiuListBean> getTopicList(String json);

        Observable<BiuListBean> getBiuInfo(String json);

        Observable<BiuPostBean.CommentBean> replay(String json);

        Observable<CollectBean> like(String json);
    }

    interface View extends BaseView {
        /** null when the page could not be had. */
        void returnBiuList(BiuListBean bean);

        /**
         * tid is the id of the commented post, and comment is what to show under it.
         */
        void replayCallBack(String tid, BiuPostBean.CommentBean comment);

        void likeCallBack(String tid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBiuList(String json);

        public abstract void getTopicList(String json);

        public abstract void getBiuInfo(String json);

        /**
         * tid is the post's id, and msg is the text that becomes the comment when the server
         * returns none.
         */
        public abstract void Replay(String json, String tid, String msg, String message);

        public abstract void like(String json, String tid);
    }
}
