// Stand-in for Alibaba ACCS's ACCSManager (the connection UMeng Push runs on): PushAgent.register sets its context.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
