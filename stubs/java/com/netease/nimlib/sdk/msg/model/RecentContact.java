// Stand-in for the NetEase NIM SDK's RecentContact (one conversation of the logged-in account and its last message).
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    /** The other party's account. */
    String getContactId();

    /** The last message's text. */
    String getContent();

    int getUnreadCount();

    /** When the last message was sent, in milliseconds. */
    long getTime();
}
