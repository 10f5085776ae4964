// Stand-in for the NetEase NIM SDK's RequestCallbackWrapper: every answer in one method with its code.
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    /** Code handed on when the call threw. */
    static final int RES_EXCEPTION = 1000;

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T result) {
        onResult(NimCloud.OK, result, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(RES_EXCEPTION, null, exception);
    }
}
