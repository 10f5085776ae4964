// Stand-in for the NetEase NIM SDK's RequestCallback (answer of a call to the IM cloud).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
