// Stand-in for the NetEase NIM SDK's InvocationFuture: the answer of a call, handed to a callback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
