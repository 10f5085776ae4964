// Stand-in for the NetEase NIM SDK's MsgService (the logged-in account's messages).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    int getTotalUnreadCount();

    /** The logged-in account's conversations, the latest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();
}
