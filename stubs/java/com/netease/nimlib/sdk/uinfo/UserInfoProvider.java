// Stand-in for the NetEase NIM SDK's UserInfoProvider (names shown for an account).
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    String getDisplayName(String account);
}
