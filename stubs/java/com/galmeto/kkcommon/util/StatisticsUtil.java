// Stand-in for the KK live SDK's StatisticsUtil: page statistics are not sent anywhere, only logged.
package com.galmeto.kkcommon.util;

import android.content.Context;

public class StatisticsUtil {
    /** page: the page's code; action: "99" entered, "98"/"97" left. */
    public static void onEvent(Context context, String page, String action) {
        LogUtil.debug("StatisticsUtil", page + ":" + action);
    }
}
