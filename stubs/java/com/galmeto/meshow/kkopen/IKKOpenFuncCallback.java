// Stand-in for the KK live SDK's IKKOpenFuncCallback: what the live room asks of the host app.
package com.galmeto.meshow.kkopen;

import android.content.Context;

public interface IKKOpenFuncCallback {
    /** The room asks to recharge rc coins; context is the room screen. */
    void payImplement(Context context, int rc);

    /** The room switched its screen mode. */
    void roomModeChanged(int mode);
}
