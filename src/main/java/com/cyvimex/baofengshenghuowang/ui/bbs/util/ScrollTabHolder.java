/*
 * Passes a RecyclerView's scroll state changes on to its implementer.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.util;

import android.support.v7.widget.RecyclerView;

public interface ScrollTabHolder {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
