/*
 * Builds each page's view once, binds its views with ButterKnife, and fills mPresenter and mModel
 * from the subclass's type arguments before calling the subclass hooks initPresenter and then
 * initView. Dialog and navigation helpers are shared by every page. Teardown is split in two:
 * onDestroyView dismisses the progress dialog and unbinds the views, while onDestroy releases the
 * presenter and the RxManager, so both of those outlive a view being recreated.
 */
package com.cyvimex.baofengshenghuowang.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.commonutils.TUtil;

import butterknife.ButterKnife;

/** A page: its layout inflated and bound, its presenter and model made from the generic arguments. */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in rootView, so a fragment whose view is recreated reuses it
        // instead of inflating again; attachToRoot is false because the fragment manager attaches
        // the returned view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        // A fresh RxManager is made on every view creation.
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        // Indices 0 and 1 match the type parameters T and E.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // The presenter gets the host activity as its context before initPresenter runs, so the
        // subclass can already use it there.
        if (mPresenter != null) {
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    /**
     * The negative button has a null listener, so tapping it only closes the dialog.
     */
    public void ShowAleryDialog(String title, String msg, String negText, String posText,
                                DialogInterface.OnClickListener onPositive) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(msg)
                .setNegativeButton(negText, null)
                .setPositiveButton(posText, onPositive).show();
    }

    public void showProgressDialog(String msg) {
        // One ProgressDialog is made lazily and reused, so later calls only change the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void stopProgressDialog() {
        hideProgressDialog();
    }

    public void startActivitySingle(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, the activities
        // above it are closed and it receives the intent through onNewIntent instead of a second
        // copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed here so it does not outlive the window it was shown on.
        hideProgressDialog();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
