// Stand-in for NetEase NIM UIKit's DefaultUserInfoProvider: an account's name as the in-memory IM cloud keeps it.
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class DefaultUserInfoProvider implements UserInfoProvider {
    public DefaultUserInfoProvider(Context context) {
    }

    @Override
    public String getDisplayName(String account) {
        return NimCloud.get().nameOf(account);
    }
}
