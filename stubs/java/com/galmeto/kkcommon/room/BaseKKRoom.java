// Stand-in for the KK live SDK's BaseKKRoom: the live room screen's base; shows the room's content fragment over the (plain) video view.
package com.galmeto.kkcommon.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galmeto.kkcommon.ActivityStack;
import com.galmeto.kkcommon.AppBootstrap;
import com.galmeto.kkcommon.activity.IActivityCallback;
import com.galmeto.kkcommon.activity.callback.BaseActivityCallback;
import com.galmeto.kkcommon.ijkplayer.PlayerManager;
import com.galmeto.kkcommon.util.NavUtils;

public abstract class BaseKKRoom extends FragmentActivity {
    /** Stream type of a landscape room; other types are portrait. */
    public static final int STREAM_HORIZONTAL = 2;
    public long roomId;
    protected int roomSource;
    protected int streamType;
    private IActivityCallback callback;

    /** Reads the room from the intent (see NavUtils.createRoomIntent) and shows its fragment in getFragmentLayoutId(). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.getLongExtra(NavUtils.EXTRA_ROOM_ID, 0);
        roomSource = intent.getIntExtra(NavUtils.EXTRA_ROOM_SOURCE, 0);
        streamType = intent.getIntExtra(NavUtils.EXTRA_STREAM_TYPE, 0);
        callback = new BaseActivityCallback(this);
        callback.onCreate(savedInstanceState);
        if (ActivityStack.getInstance() != null) {
            ActivityStack.getInstance().pushName(getClass().getSimpleName());
        }
        BaseRoomFragment fragment = streamType == STREAM_HORIZONTAL
                ? createHoriFragment(roomSource, streamType) : createVertFragment(roomSource, streamType);
        getSupportFragmentManager().beginTransaction().replace(getFragmentLayoutId(), fragment).commit();
        RoomFragmentManager.getInstance().setCurrentFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        callback.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callback.onResume();
    }

    /** Leaving the room counts as the user's last activity (BaseActivityCallback logs in again after a long pause). */
    @Override
    protected void onPause() {
        callback.onPause();
        AppBootstrap.setLastActiveTime(System.currentTimeMillis());
        super.onPause();
    }

    @Override
    protected void onStop() {
        callback.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        callback.onDestroy();
        RoomFragmentManager.getInstance().setCurrentFragment(null);
        PlayerManager.getInstance().stop();
        if (ActivityStack.getInstance() != null) {
            ActivityStack.getInstance().removeName(getClass().getSimpleName());
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callback.onActivityResult(requestCode, resultCode, data);
    }

    public abstract int getFragmentLayoutId();

    public abstract int getVideoViewId();

    protected abstract int getMainViewId();

    public abstract BaseRoomFragment createHoriFragment(int mode, int screenMode);

    public abstract BaseRoomFragment createVertFragment(int mode, int screenMode);
}
