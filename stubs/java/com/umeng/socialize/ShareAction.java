// Stand-in for UMeng Share's ShareAction: the platforms' share services are not rebuilt, so no share succeeds.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    /** Without the platform's app the share fails; with it, it is dropped as the share SDK that would reach the app is not rebuilt. */
    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (UMShareAPI.installed(activity, platform)) {
            listener.onCancel(platform);
        } else {
            listener.onError(platform, new Throwable("没有安装" + UMShareAPI.appName(platform)));
        }
    }
}
