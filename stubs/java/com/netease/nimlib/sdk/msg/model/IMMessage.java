// Stand-in for the NetEase NIM SDK's IMMessage (one chat message).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getContent();

    /** The other party of the chat, seen from the account that receives the message. */
    String getSessionId();

    MsgTypeEnum getMsgType();
}
