/*
 * Callback with two no-argument actions: collect and delete.
 */
package com.cyvimex.baofengshenghuowang.utils;

public interface ShareCallBack_Son {
    void collect();//收藏

    void delete();//删除
}
