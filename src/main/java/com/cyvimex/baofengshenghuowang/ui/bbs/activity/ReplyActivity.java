/*
 * Two modes, chosen by the boolean extra yudujuhe. In article mode the picture grid is hidden and
 * send() only hands the trimmed text back to the caller. Otherwise send() builds one multipart
 * form with the thread ids, the user fields, the message and every picked picture, and
 * replyCallBack returns the server's answer to the caller and closes the screen.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.ReplyResponseBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.ReplyAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.ReplyContract;
import com.cyvimex.baofengshenghuowang.ui.bbs.model.ReplyModel;
import com.cyvimex.baofengshenghuowang.ui.bbs.presenter.ReplyPresenter;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Writes an answer. To a thread (extras "tid", "pid", "titile"): with up to 4 pictures, sent to the
 * server, answered with result 0 and the extras content, pushstatus, page, view_pid and devicelist.
 * To an article's comment (extras "yudujuhe", "userName", "pid", "aid"): the page posts it, so the
 * text comes back with result 111 in extra "content".
 */
public class ReplyActivity extends BaseActivity<ReplyPresenter, ReplyModel> implements ReplyContract.View {
    /**
     * These are the result codes the caller reads to tell a thread reply from an article comment.
     */
    public static final int RESULT_REPLIED = 0;
    public static final int RESULT_ARTICLE = 111;
    private static final int REQUEST_IMAGES = 1;
    private static final int MAX_IMAGES = 4;

    private EditText editContent;
    private ReplyAdapter replyAdapter;
    /**
     * Fixed in initView for the life of the screen. replyAdapter exists only when article is
     * false, and only the thread path uses it.
     */
    private boolean article;

    @Override
    public int getLayoutId() {
        return R.layout.act_reply;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        article = getIntent().getBooleanExtra("yudujuhe", false);
        commonTitleBar.setTitle("回复");
        editContent = (EditText) findViewById(R.id.editContent);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The hint names userName in article mode, or falls back to the titile extra when that is
        // not empty.
        if (article && !StringUtils.isEmpty(getIntent().getStringExtra("userName"))) {
            editContent.setHint("回复 " + getIntent().getStringExtra("userName"));
        } else if (!StringUtils.isEmpty(getIntent().getStringExtra("titile"))) {
            editContent.setHint("回复 " + getIntent().getStringExtra("titile"));
        }
        if (article) {
            recyclerview.setVisibility(View.GONE);
        } else {
            List<String> images = new ArrayList<>();
            images.add("");
            replyAdapter = new ReplyAdapter(R.layout.item_reply_image, images);
            recyclerview.setLayoutManager(new GridLayoutManager(this, MAX_IMAGES));
            recyclerview.setAdapter(replyAdapter);
        }
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = editContent.getText().toString().trim();
        // An empty or whitespace-only reply is refused in both modes.
        if (StringUtils.isEmpty(content)) {
            ToastUitl.showShort("回复内容不能为空！");
            return;
        }
        // Article comments are not sent from here; the caller receives the content and posts it
        // itself.
        if (article) {
            setResult(RESULT_ARTICLE, new Intent().putExtra("content", content));
            finish();
            return;
        }
        // Missing extras or user fields become empty strings, because OkHttp form parts need
        // non-null values.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("tid", nonNull(getIntent().getStringExtra("tid")))
                .addFormDataPart("pid", nonNull(getIntent().getStringExtra("pid")))
                .addFormDataPart("uid", nonNull(AppApplication.getUserItem().getUid()))
                .addFormDataPart("username", nonNull(AppApplication.getUserItem().getUsername()))
                .addFormDataPart("auth", nonNull(AppApplication.getUserItem().getAuth()))
                .addFormDataPart("message", content);
        for (String path : replyAdapter.getData()) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                builder.addFormDataPart("file[]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        mPresenter.replyRequest(builder.build());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void replyCallBack(ReplyResponseBean data) {
        // Reads the text again from the field, which still holds what was sent. A null answer
        // returns only the content.
        Intent intent = new Intent().putExtra("content", editContent.getText().toString().trim());
        if (data != null) {
            intent.putExtra("pushstatus", data.getPushstatus());
            intent.putExtra("page", data.getPage());
            intent.putExtra("view_pid", data.getPid());
            intent.putExtra("devicelist", data.getDevicelist());
        }
        setResult(RESULT_REPLIED, intent);
        finish();
    }

    /**
     * Accepts picture results only under REQUEST_IMAGES, with a "result" list, and adds them to
     * the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == Activity.RESULT_OK && data != null
                && data.getStringArrayListExtra("result") != null) {
            replyAdapter.addImages(data.getStringArrayListExtra("result"));
        }
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        hideProgressDialog();
        ToastUitl.showShort(msg);
    }
}
