// Stand-in for the KK live SDK's ConfigManager: keeps the context the SDK's settings belong to.
package com.galmeto.kkcommon.config;

import android.content.Context;

public class ConfigManager {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
