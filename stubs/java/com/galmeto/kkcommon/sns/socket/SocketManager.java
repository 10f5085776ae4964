// Stand-in for the KK live SDK's SocketManager: the chat-room socket is not rebuilt (one instance, dropped on release).
package com.galmeto.kkcommon.sns.socket;

public class SocketManager {
    private static SocketManager instance;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void release() {
        synchronized (SocketManager.class) {
            instance = null;
        }
    }
}
