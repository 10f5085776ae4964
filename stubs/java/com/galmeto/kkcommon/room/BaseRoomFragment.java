// Stand-in for the KK live SDK's BaseRoomFragment: a live room's content, given the room's key presses first.
package com.galmeto.kkcommon.room;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class BaseRoomFragment extends Fragment {
    /** True when the fragment used the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
