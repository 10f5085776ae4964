// Stand-in for the KK live SDK's MessageDispatcher: hands HttpMessages to the SDK part registered under a target name.
package com.galmeto.kkcommon.sns.http;

import com.galmeto.kkcommon.sns.http.req.HttpMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageDispatcher {
    private static MessageDispatcher instance;
    private final Map<String, ResponseCallback<HttpMessage>> targets = new HashMap<>();

    public static synchronized void init() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
    }

    public static synchronized MessageDispatcher getInstance() {
        init();
        return instance;
    }

    public synchronized void register(String target, ResponseCallback<HttpMessage> handler) {
        targets.put(target, handler);
    }

    public synchronized void release() {
        targets.clear();
    }

    /** Hands message to the target's handler; a target nobody registered drops it. */
    public void dispatch(String target, HttpMessage message) {
        ResponseCallback<HttpMessage> handler;
        synchronized (this) {
            handler = targets.get(target);
        }
        if (handler != null) {
            handler.onResponse(message);
        }
    }
}
