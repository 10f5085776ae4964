// Stand-in for the KK live SDK's KKOpenRoomInfo: the room to open.
package com.galmeto.meshow.kkopen;

public class KKOpenRoomInfo {
    public String mRoomId;
    public int mRoomSource;
    public int mStreamType;

    public KKOpenRoomInfo(String roomId, int roomSource, int streamType) {
        mRoomId = roomId;
        mRoomSource = roomSource;
        mStreamType = streamType;
    }
}
