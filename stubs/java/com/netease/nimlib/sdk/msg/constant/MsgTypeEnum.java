// Stand-in for the NetEase NIM SDK's MsgTypeEnum (the stand-in's chats carry text only).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text
}
