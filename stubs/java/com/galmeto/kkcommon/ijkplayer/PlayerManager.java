// Stand-in for the KK live SDK's ijkplayer PlayerManager: the video player is not rebuilt (a room's video view stays a plain View).
package com.galmeto.kkcommon.ijkplayer;

import android.content.Context;

public class PlayerManager {
    private static PlayerManager instance;
    private Context context;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void stop() {
    }

    public void release() {
        context = null;
    }
}
