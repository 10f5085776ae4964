// Stand-in for Umeng Share's PlatformConfig (com.umeng.socialize.PlatformConfig): keeps each platform's app account.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** platform name ("WEIXIN", "QQ") -> {appId, appSecret or appKey} */
    private static final Map<String, String[]> configs = new HashMap<>();

    public static synchronized void setWeixin(String appId, String appSecret) {
        configs.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        configs.put("QQ", new String[]{appId, appKey});
    }
}
