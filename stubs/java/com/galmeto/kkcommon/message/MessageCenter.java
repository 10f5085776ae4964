// Stand-in for the KK live SDK's MessageCenter: the SDK's message bus, delivering each event to every listener on the main thread.
package com.galmeto.kkcommon.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MessageCenter {
    private static MessageCenter instance;
    private final Map<String, MessageListener> listeners = new LinkedHashMap<>();
    private int nextKey;

    public interface MessageListener {
        void onMsg(MessageEvent event);
    }

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    /** Returns the key that removeListener takes. */
    public synchronized String addListener(MessageListener listener) {
        String key = "listener" + (++nextKey);
        listeners.put(key, listener);
        return key;
    }

    public synchronized void removeListener(String key) {
        listeners.remove(key);
    }

    /** Posts the event to the main thread, where every listener registered then gets it. */
    public void sendMessage(final MessageEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<MessageListener> now;
                synchronized (MessageCenter.this) {
                    now = new ArrayList<>(listeners.values());
                }
                for (MessageListener l : now) {
                    l.onMsg(event);
                }
            }
        });
    }
}
