// Stand-in for the NetEase NIM SDK's MsgService (the logged-in account's messages).
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    int getTotalUnreadCount();
}
