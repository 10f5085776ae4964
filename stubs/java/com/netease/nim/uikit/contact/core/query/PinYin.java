// Stand-in for NetEase NIM UIKit's PinYin (pinyin table for contact search): the stand-in's screens search no contacts.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public final class PinYin {
    private PinYin() {
    }

    public static void init(Context context) {
    }

    public static void validate() {
    }
}
