/*
 * Wraps an Rx Subscriber for screens. onStart may open an indeterminate, cancelable progress
 * dialog and onNext forwards to _onNext. onCompleted and onError both close the dialog, and
 * onError reduces any Throwable to one message for _onError.
 */
package com.cyvimex.common.baserx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.cyvimex.common.baseapp.BaseApplication;

import rx.Subscriber;

/** A subscriber that may show a waiting dialog and hands on data or one error message. */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;
    private ProgressDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog needs a live Activity window: a plain Context, an unset flag or a finishing
        // Activity gets no dialog, and a show that throws leaves dialog null.
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            try {
                dialog = ProgressDialog.show(mContext, null, "加载中...", true, true);
            } catch (RuntimeException e) {
                dialog = null;
            }
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        e.printStackTrace();
        // Only a ServerException passes its own text through; any other error gets one of two
        // fixed messages, chosen by whether the application context is set.
        if (e instanceof ServerException) {
            _onError(e.getMessage());
        } else if (BaseApplication.getAppContext() != null) {
            _onError("网络不可用");
        } else {
            _onError("请求出错");
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
