// Stand-in for the Ping++ SDK's PingppLog: the SDK's debug switch.
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG;
}
