// Stand-in for the KK live SDK's CommonSetting: how the current live session logged in (visitor or open platform).
package com.galmeto.kkcommon;

import android.content.Context;

public class CommonSetting {
    private static CommonSetting instance;
    private long visitorId;
    private int loginType = -1;
    private int openPlatformType = -1;
    private String openPlatformUuid;
    private String openPlatformToken;
    private String upLoginKey;

    public static void init(Context ctx) {
        getInstance();
    }

    public static synchronized void release() {
        instance = null;
    }

    public static synchronized CommonSetting getInstance() {
        if (instance == null) {
            instance = new CommonSetting();
        }
        return instance;
    }

    /** A visitor session: no open-platform account and no password login. */
    public boolean isVisitor() {
        return openPlatformType == -1 && upLoginKey == null;
    }

    public long getVisitorId() {
        return visitorId;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getOpenPlatformType() {
        return openPlatformType;
    }

    public String getOpenPlatformUuid() {
        return openPlatformUuid;
    }

    public String getOpenPlatformToken() {
        return openPlatformToken;
    }

    public String getUpLoginKey() {
        return upLoginKey;
    }

    /** The session is now the visitor visitorId's. */
    public void setVisitor(long visitorId) {
        this.visitorId = visitorId;
        loginType = -1;
        openPlatformType = -1;
        openPlatformUuid = null;
        openPlatformToken = null;
    }

    /** The session is now the open-platform account uuid's (platform type), with its token. */
    public void setOpenPlatform(int type, String uuid, String token) {
        loginType = type;
        openPlatformType = type;
        openPlatformUuid = uuid;
        openPlatformToken = token;
    }
}
