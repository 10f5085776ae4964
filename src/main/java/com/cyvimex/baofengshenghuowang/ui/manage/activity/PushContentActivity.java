/*
 * Reads a title from the moderator and sends it as one JSON body to the presenter, together with
 * the type and tid from the launching intent and the logged-in user's uid and auth. A title that
 * is empty after trimming shows a hint and sends nothing. A success answer shows a toast and
 * closes the screen; an error shows its message as a toast and leaves the screen open so the
 * moderator can try again.
 */
package com.cyvimex.baofengshenghuowang.ui.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.manage.bean.PushBean;
import com.cyvimex.baofengshenghuowang.ui.manage.contract.PushContentContract;
import com.cyvimex.baofengshenghuowang.ui.manage.model.PushContentModel;
import com.cyvimex.baofengshenghuowang.ui.manage.presenter.PushContentPresenter;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A moderator pushes a post into the content pool under a title: type "1" thread, "2" biu,
 * "3" article, "4" video, with its id tid.
 */
public class PushContentActivity extends BaseActivity<PushContentPresenter, PushContentModel> implements PushContentContract.View {

    private EditText editTitle;

    /**
     * type and tid are stored as string extras without checks; push reads them back from the
     * intent when it sends.
     */
    public static void startAction(Activity activity, String type, String tid) {
        Intent intent = new Intent(activity, PushContentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_push_content;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("推入内容池");
        editTitle = (EditText) findViewById(R.id.editTitle);
        findViewById(R.id.btnPush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push();
            }
        });
    }

    private void push() {
        // The title is trimmed first, so a title of only spaces counts as empty.
        String title = editTitle.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUitl.showShort("请输入标题");
            return;
        }
        JSONObject map = new JSONObject();
        // A JSONException is only logged, and the body is still sent with whatever keys were put
        // before it. A missing extra gives a null value, which JSONObject.put leaves out of the
        // body.
        try {
            map.put("type", getIntent().getStringExtra("type"));
            map.put("tid", getIntent().getStringExtra("tid"));
            map.put("title", title);
            // A logged-in user is required here, since both uid and auth come from
            // AppApplication.getUserItem().
            map.put("uid", AppApplication.getUserItem().getUid());
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.poolActionDataRequest(map.toString());
    }

    @Override
    public void returnPoolData(PushBean poolBean) {
        ToastUitl.showShort("推送成功");
        // The screen closes only on success; the answer's id and msg are not read.
        finish();
    }

    @Override
    public void showLoading(String title) {
        // Loading uses a progress dialog, and stopLoading closes it.
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
