// Stand-in for the KK live SDK's RoomFragmentManager: which room fragment is showing.
package com.galmeto.kkcommon.room;

public class RoomFragmentManager {
    private static RoomFragmentManager instance;
    private BaseRoomFragment current;

    public static synchronized RoomFragmentManager getInstance() {
        if (instance == null) {
            instance = new RoomFragmentManager();
        }
        return instance;
    }

    public BaseRoomFragment getCurrentFragment() {
        return current;
    }

    public void setCurrentFragment(BaseRoomFragment fragment) {
        current = fragment;
    }
}
