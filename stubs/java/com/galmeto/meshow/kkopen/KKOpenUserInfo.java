// Stand-in for the KK live SDK's KKOpenUserInfo: the host app's user as the live platform knows it.
package com.galmeto.meshow.kkopen;

public class KKOpenUserInfo {
    public String mUserName;
    public String mUid;
    public String mSessionId;
    /** 0 female, 1 male. */
    public int mSex;

    public KKOpenUserInfo(String userName, String uid, String sessionId, int sex) {
        mUserName = userName;
        mUid = uid;
        mSessionId = sessionId;
        mSex = sex;
    }
}
