// Stand-in for the KK live SDK's SdkInitializer: starts and stops the SDK's parts.
package com.galmeto.meshow;

import android.content.Context;

import com.galmeto.kkcommon.ActivityStack;
import com.galmeto.kkcommon.AppBootstrap;
import com.galmeto.kkcommon.sns.data.parser.TokenParser;
import com.galmeto.kkcommon.sns.http.MessageDispatcher;

public class SdkInitializer {
    /** The SDK's distribution channel for this host app. */
    public static final int CHANNEL = 0;
    /** HttpMessage type of a renewed session token. */
    public static final int MSG_TOKEN = -65515;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ActivityStack.init(app);
        AppBootstrap.initialize(app, CHANNEL, false);
        MessageDispatcher.getInstance().register("MeshowHttpManager", message -> {
            if (message.getMessageType() == MSG_TOKEN && message.getParser() instanceof TokenParser) {
                UserSession.getInstance().setToken(((TokenParser) message.getParser()).getToken());
            }
        });
    }

    public static void release() {
        AppBootstrap.release();
    }
}
