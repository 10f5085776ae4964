// Stand-in for the NetEase NIM SDK's UserInfoFieldEnum (user info fields the app sets).
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    AVATAR
}
