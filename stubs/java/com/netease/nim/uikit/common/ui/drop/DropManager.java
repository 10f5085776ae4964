// Stand-in for NetEase NIM UIKit's DropManager (drag-to-clear unread bubble): the stand-in's screens draw no bubble.
package com.netease.nim.uikit.common.ui.drop;

public final class DropManager {
    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
