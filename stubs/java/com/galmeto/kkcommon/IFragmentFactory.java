// Stand-in for the KK live SDK's IFragmentFactory: makes a live room's content fragment.
package com.galmeto.kkcommon;

import com.galmeto.kkcommon.room.BaseRoomFragment;

public interface IFragmentFactory {
    BaseRoomFragment newHoriFragment(int mode, int screenMode);

    BaseRoomFragment newVertFragment(int mode, int screenMode);

    void release();
}
