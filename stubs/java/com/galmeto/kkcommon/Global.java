// Stand-in for the KK live SDK's Global: the SDK's screen metrics, channel and chat-room server.
package com.galmeto.kkcommon;

public class Global {
    public static float density;
    public static int screenWidth;
    public static int screenHeight;
    public static int realScreenWidth;
    public static int realScreenHeight;
    public static int statusBarHeight;
    public static String chatRoomServer;
    private static int channel;

    public static void setChannel(int c) {
        channel = c;
    }
}
