// Stand-in for the NetEase NIM SDK's Observer: hears an event of the IM cloud.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
