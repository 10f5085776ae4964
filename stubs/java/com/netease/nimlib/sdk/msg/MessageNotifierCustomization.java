// Stand-in for the NetEase NIM SDK's MessageNotifierCustomization (texts of a new-message notification).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    /** The notification's text, or null for the message's own content. */
    String makeNotifyContent(String nick, IMMessage message);

    /** The status bar's ticker, or null for the message's own content. */
    String makeTicker(String nick, IMMessage message);
}
