/*
 * Base for the app's screens. onCreate stacks the common title bar above the subclass layout in
 * one vertical LinearLayout, binds the views, obtains the presenter and model through TUtil and
 * gives the presenter this context. It then calls initPresenter and initView in that order, so
 * both can use the bound views, mPresenter and mModel. The class also keeps one progress dialog
 * and the latest selection dialog, and offers alert, share and start helpers. onDestroy undoes
 * onCreate's work: it closes the progress dialog, ends the presenter, clears the RxManager,
 * unbinds the views and removes the screen from AppManager.
 */
package com.cyvimex.baofengshenghuowang.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyvimex.baofengshenghuowang.utils.ShareCallBack_Son;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.baofengshenghuowang.widget.ShareDialog;
import com.cyvimex.common.base.BaseModel;
import com.cyvimex.common.base.BasePresenter;
import com.cyvimex.common.baseapp.AppManager;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.commonutils.TUtil;
import com.cyvimex.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.DialogOnItemClickListener;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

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
    private NormalSelectionDialog selectionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any subclass hook runs and cleared in onDestroy.
        mRxManager = new RxManager();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        commonTitleBar = new CommonTitleBar(this);
        root.addView(commonTitleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With attachToRoot set to true, the subclass layout is added to root below the title bar,
        // so it must not be added again.
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // screen's content.
        ButterKnife.bind(this);
        // mPresenter may come back null, which the checks here and in onDestroy allow for.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter so that the presenter already has the context there.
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
            // The flag exists only from API 19 on, so older devices keep their normal status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void ShowAleryDialog(String title, String msg, String negText, String posText,
                                DialogInterface.OnClickListener onPositive) {
        // The negative button has no listener and only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setNegativeButton(negText, null)
                .setPositiveButton(posText, onPositive).show();
    }

    public void ShowAleryDialog2(String title, String msg, String leftText, String rightText,
                                 DialogInterface.OnClickListener rightAction, DialogInterface.OnClickListener leftAction) {
        // Not cancelable, so back or a tap outside does not close it. Note that rightAction comes
        // before leftAction in the parameters.
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false)
                .setNegativeButton(leftText, leftAction)
                .setPositiveButton(rightText, rightAction).show();
    }

    /** The share sheet for a video or article: (content, title, url, icon). */
    public void setShareMenu(String content, String title, String url, String iconurl) {
        new ShareDialog(this, shareListener, iconurl, url, title, content);
    }

    /** The share sheet for a thread, with its collect, delete, move and push entries. */
    public void setShareMenu(String iconurl, String content, String title, String url, boolean isCollect,
                             ShareCallBack_Son sharedSon, boolean isbbs, String fid) {
        new ShareDialog(this, shareListener, iconurl, url, title, content, isCollect, sharedSon, isbbs, fid);
    }

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUitl.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // t may be null, in which case only the base text is shown.
            ToastUitl.showShort("分享失败" + (t == null ? "" : ": " + t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUitl.showShort("分享取消");
        }
    };

    /** A question with two buttons; empty texts mean 取消 and 确定. onOk runs on the second. */
    public void ShowDialog(String msg, String cancelText, String okText, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, null)
                .setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, onOk).show();
    }

    /** A bottom list of items without a title; the listener closes it with dismiss(). */
    public void ShowSelectionNoTitle(ArrayList<String> items, DialogOnItemClickListener listener) {
        // Each call replaces the field with a new dialog, so dismiss() closes only the latest one.
        selectionDialog = new NormalSelectionDialog.Builder(this).setlTitleVisible(false)
                .setCancleButtonText("取消").setOnItemListener(listener).build();
        selectionDialog.setDataList(items);
        selectionDialog.show();
    }

    public void dismiss() {
        if (selectionDialog != null) {
            selectionDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showProgressDialog(String msg) {
        // One dialog is reused, so repeated calls change the message of the same window instead of
        // stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so it is
        // skipped; the message is still set for a later call.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was made or when it is already hidden.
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
        // With both flags, an instance already in the task is brought forward and the screens
        // above it are closed. That instance gets the intent through onNewIntent instead of being
        // created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps its window from outliving the activity.
        hideProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        // The views stay bound until the presenter's onDestroy has run.
        ButterKnife.unbind(this);
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }
}
