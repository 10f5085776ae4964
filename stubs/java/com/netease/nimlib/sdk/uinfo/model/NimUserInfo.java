// Stand-in for the NetEase NIM SDK's NimUserInfo (an account's name and avatar as the IM cloud keeps them).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getName();

    String getAvatar();
}
