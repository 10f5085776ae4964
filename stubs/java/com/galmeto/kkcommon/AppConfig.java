// Stand-in for the KK live SDK's kkcommon.AppConfig: the application context the SDK was started with.
package com.galmeto.kkcommon;

import android.content.Context;

public class AppConfig {
    public static Context getAppContext() {
        return ActivityStack.getContext();
    }
}
