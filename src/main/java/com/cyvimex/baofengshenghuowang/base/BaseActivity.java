package com.cyvimex.baofengshenghuowang.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.baseapp.AppManager;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.commonutils.TUtil;
import com.cyvimex.common.commonutils.ToastUitl;

import butterknife.ButterKnife;

/**
 * A screen: its layout under the common title bar, its views bound, its presenter and model made
 * from the generic arguments (none for a raw subclass), then initPresenter() and initView().
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    public CommonTitleBar commonTitleBar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        commonTitleBar = new CommonTitleBar(this);
        root.addView(commonTitleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        ButterKnife.bind(this);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        this.initPresenter();
        this.initView();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public void hideTitle() {
        commonTitleBar.setVisibility(View.GONE);
    }

    /** Screens here have no swipe-back gesture; the callers only ever turn it off. */
    public void setSwipeBackEnable(boolean enable) {
    }

    /** Lays the screen under a see-through status bar. */
    public void SetTranslanteBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void ShowAleryDialog(String title, String msg, String negText, String posText,
                                DialogInterface.OnClickListener onPositive) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setNegativeButton(negText, null)
                .setPositiveButton(posText, onPositive).show();
    }

    public void ShowAleryDialog2(String title, String msg, String leftText, String rightText,
                                 DialogInterface.OnClickListener rightAction, DialogInterface.OnClickListener leftAction) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false)
                .setNegativeButton(leftText, leftAction)
                .setPositiveButton(rightText, rightAction).show();
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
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

    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    /** Opens a screen once: an open one is brought to the front instead of opened again. */
    public void startActivitySingle(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
