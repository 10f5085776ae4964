package com.cyvimex.common.base;

import android.content.Context;

import com.cyvimex.common.baserx.RxManager;

/** The P of MVP: holds its view and model, and the subscriptions it starts. */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
