/*
 * Connects the app to the push SDK. Once uMengListing registers this handler, each notification
 * message is first saved as an unread system message through the DAO session and then passed to
 * the SDK's own handling to be shown. closePush and afterCloseOpenPush turn pushing off and on
 * through the one PushAgent. The current user's uid is added to or removed from the device's tags,
 * and failures are only logged.
 */
package com.cyvimex.baofengshenghuowang.MessageHandler;

import android.content.Context;
import android.text.TextUtils;

import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.SystemMsgBean;
import com.cyvimex.common.commonutils.LogUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

/**
 * 友盟推送：接收群发消息、推送开关、用户标签（当前用户的 uid）
 */
public class UmengMessageHandler extends com.umeng.message.UmengMessageHandler {
    private final PushAgent mPushAgent;

    /**
     * Shared by disable and enable. Success does nothing and failure is only logged, so callers
     * are never told that the switch failed.
     */
    private final IUmengCallback switchCallback = new IUmengCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(String code, String reason) {
            LogUtils.loge("push switch failed: " + code + " " + reason);
        }
    };

    private final TagManager.TCallBack tagCallBack = new TagManager.TCallBack() {
        @Override
        public void onMessage(boolean success, ITagManager.Result result) {
            LogUtils.logd("push tag: " + success);
        }
    };

    public UmengMessageHandler(Context context) {
        mPushAgent = PushAgent.getInstance(context);
    }

    // 监听推送消息
    public void uMengListing() {
        // Until this runs, dealWithNotificationMessage below is not called for incoming messages.
        mPushAgent.setMessageHandler(this);
    }

    // 通知消息存为未读的系统消息（群发消息），再显示通知
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        SystemMsgBean bean = new SystemMsgBean();
        bean.setDescription(msg.text);
        // Kept as whole seconds in text, so the milliseconds are cut off: 5999 ms becomes "5".
        bean.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        bean.setClick("0");
        // The row is written before super runs, so it is already stored even if showing the
        // notification then fails.
        AppApplication.getDaoSession().getSystemMsgBeanDao().insert(bean);
        super.dealWithNotificationMessage(context, msg);
    }

    public void closePush() {
        mPushAgent.disable(switchCallback);
    }

    // 关闭后重新开启，恢复用户标签
    public void afterCloseOpenPush() {
        mPushAgent.enable(switchCallback);
        // Enabling alone does not bring the tag back, so it is added again. With an empty or null
        // uid nothing is tagged.
        setPushTags();
    }

    public void setPushTags() {
        String uid = AppApplication.getUserItem().getUid();
        if (!TextUtils.isEmpty(uid)) {
            mPushAgent.getTagManager().add(tagCallBack, uid);
        }
    }

    // 退出或切换帐号前：解绑当前用户的标签
    public void PushUnRegister() {
        String uid = AppApplication.getUserItem().getUid();
        // Skipped for an empty uid, so no delete call is made when there is no user to untag.
        if (!TextUtils.isEmpty(uid)) {
            mPushAgent.getTagManager().delete(tagCallBack, uid);
        }
    }
}
