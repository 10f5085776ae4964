/*
 * Work done off the main thread when the app starts. start() sends an intent with a private
 * action, IntentService hands it to onHandleIntent on its worker thread, and performInit then
 * passes the Weixin and QQ Zone keys from ApiConstants to the share library's PlatformConfig.
 * Callers only need to call start(context).
 */
package com.cyvimex.baofengshenghuowang.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.umeng.socialize.PlatformConfig;

/**
 * 应用启动时在后台线程做的初始化：第三方分享与登录平台（微信、QQ）的应用账号
 */
public class InitializeService extends IntentService {
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.cyvimex.baofengshenghuowang.services.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, which IntentService can deliver, or any other action does nothing.
        if (intent != null && ACTION_INIT_WHEN_APP_CREATE.equals(intent.getAction())) {
            performInit();
        }
    }

    private void performInit() {
        PlatformConfig.setWeixin(ApiConstants.WX_appID, ApiConstants.WX_appSecret);
        PlatformConfig.setQQZone(ApiConstants.QQ_appID, ApiConstants.QQ_appKey);
    }
}
