// Stand-in for the live SDK's cocos2d-x GiftPlayCenter: the gift animation engine is not rebuilt.
package org.cocos2dx.lib;

import android.content.Context;

public class GiftPlayCenter {

    public static void initHelper(Context context) {
    }
}
