// Stand-in for NetEase NIM UIKit's MsgViewHolderThumbBase: the longest edge of a chat thumbnail.
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class MsgViewHolderThumbBase {
    /** Half the screen's shorter side, in pixels. */
    public static int getImageMaxEdge() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
    }
}
