// Stand-in for the KK live SDK's config.AppConfig: which SDK flavour runs (1 show rooms, 10 game rooms) and its chat-room port.
package com.galmeto.kkcommon.config;

public class AppConfig {
    public static int appType = 1;
    public static int chatRoomPort;
    public static int channel;
    public static boolean debug;

    public static void init(int channel, Boolean debug) {
        AppConfig.channel = channel;
        AppConfig.debug = debug != null && debug;
    }
}
