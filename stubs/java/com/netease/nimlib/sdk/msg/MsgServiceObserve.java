// Stand-in for the NetEase NIM SDK's MsgServiceObserve (observers of the logged-in account's messages).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Registers (or, with false, removes) an observer of the changed recent contacts, heard on the main thread. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
