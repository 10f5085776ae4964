/*
 * Composes a forum thread and sends it. initView asks the presenter for the section's types and,
 * when a tid is given, for the thread's current subject and message. send() checks the input,
 * collects the picture paths from the adapter and starts uploadNext. uploadNext uploads one
 * picture per call and is called again from uploadCallBack with each returned aid; once every
 * picture has an aid, it posts the thread form. postCallBack broadcasts FINISHMODULE, opens the
 * new thread when the server returns a tid, and closes this screen.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.PostResponseBean;
import com.cyvimex.baofengshenghuowang.bean.PostTypeResponseBean;
import com.cyvimex.baofengshenghuowang.bean.UploadPhotoResponseBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.ReplyAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.PostContract;
import com.cyvimex.baofengshenghuowang.ui.bbs.model.PostModel;
import com.cyvimex.baofengshenghuowang.ui.bbs.presenter.PostPresenter;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new thread in the section of extras "fid"/"name" (or the thread "tid" edited): a type of the
 * section's, title, text and up to 4 pictures, uploaded one by one before the thread is sent.
 */
public class PostActivity extends BaseActivity<PostPresenter, PostModel> implements PostContract.View {
    /**
     * onActivityResult accepts picture results only under this request code, and only when a
     * "result" string list is present.
     */
    private static final int REQUEST_IMAGES = 1;
    private static final int MAX_IMAGES = 4;

    private EditText editTitle, editContent;
    private TextView textType;
    private ReplyAdapter imageAdapter;
    /**
     * Stays empty until getPostTypeCallBack receives a non-empty list. While it is empty, no type
     * is required and typeid is sent as an empty string.
     */
    private List<PostTypeResponseBean.TypeBean> types = new ArrayList<>();
    /**
     * typeid starts as an empty string so the typeid form part is never null, even when no type is
     * chosen.
     */
    private String fid, tid, typeid = "";
    /**
     * uploads holds the paths to send on this attempt and aids holds the server ids in the same
     * order. aids.size() is therefore the index of the next picture to upload.
     */
    private final List<String> uploads = new ArrayList<>();
    private final List<String> aids = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_post;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        fid = getIntent().getStringExtra("fid");
        tid = getIntent().getStringExtra("tid");
        commonTitleBar.setTitle(StringUtils.isEmpty(getIntent().getStringExtra("name")) ? "发帖" : getIntent().getStringExtra("name"));
        editTitle = (EditText) findViewById(R.id.editTitle);
        editContent = (EditText) findViewById(R.id.editContent);
        textType = (TextView) findViewById(R.id.textType);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter's data begins with an empty string; send() skips empty entries, so only real
        // paths are uploaded.
        List<String> images = new ArrayList<>();
        images.add("");
        imageAdapter = new ReplyAdapter(R.layout.item_reply_image, images);
        recyclerview.setLayoutManager(new GridLayoutManager(this, MAX_IMAGES));
        recyclerview.setAdapter(imageAdapter);
        // The type chooser stays hidden until getPostTypeCallBack reports that the section has
        // types.
        textType.setVisibility(View.GONE);
        textType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType();
            }
        });
        findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Both requests send the key and the user's uid. The edit info is requested only when
        // editing an existing thread.
        mPresenter.getPostType(json("fid", fid));
        if (!StringUtils.isEmpty(tid)) {
            mPresenter.getEditPostInfo(json("tid", tid));
        }
    }

    /**
     * Returns a JSON string with one key plus the user's uid. A JSONException is printed, and the
     * object built so far is returned.
     */
    private String json(String key, String value) {
        JSONObject map = new JSONObject();
        try {
            map.put(key, value);
            map.put("uid", AppApplication.getUserItem().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map.toString();
    }

    /**
     * The names are listed in the order of types, so the dialog's index picks the matching entry
     * in types.
     */
    private void chooseType() {
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                typeid = types.get(which).getTypeid();
                textType.setText(types.get(which).getName());
            }
        }).show();
    }

    private void send() {
        if (StringUtils.isEmpty(editTitle.getText().toString().trim())) {
            ToastUitl.showShort("请输入标题");
            return;
        }
        if (StringUtils.isEmpty(editContent.getText().toString().trim())) {
            ToastUitl.showShort("请输入内容");
            return;
        }
        // A type is required only when the section has at least one.
        if (!types.isEmpty() && StringUtils.isEmpty(typeid)) {
            ToastUitl.showShort("请选择分类");
            return;
        }
        // Both lists are cleared on every tap, so a repeated tap uploads all pictures again from
        // the first one.
        uploads.clear();
        aids.clear();
        for (String path : imageAdapter.getData()) {
            if (!TextUtils.isEmpty(path)) {
                uploads.add(path);
            }
        }
        uploadNext();
    }

    /** Uploads the next picture, or sends the thread when all are up. */
    private void uploadNext() {
        // Example: with 3 pictures, the first three calls upload indexes 0, 1 and 2. The fourth
        // call, with aids.size() == 3, falls through and posts the thread.
        if (aids.size() < uploads.size()) {
            File file = new File(uploads.get(aids.size()));
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("uid", AppApplication.getUserItem().getUid())
                    .addFormDataPart("auth", AppApplication.getUserItem().getAuth())
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            // The index is passed as the id so that uploadCallBack can match the answer to this
            // picture.
            mPresenter.uploadPhoto(aids.size(), body);
            return;
        }
        hideProgressDialog();
        // The aids are joined with commas, for example aids 12 and 15 give "12,15"; with no
        // pictures the value is an empty string. A null fid is sent as an empty string.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fid", fid == null ? "" : fid)
                .addFormDataPart("typeid", typeid)
                .addFormDataPart("subject", editTitle.getText().toString().trim())
                .addFormDataPart("message", editContent.getText().toString().trim())
                .addFormDataPart("uid", AppApplication.getUserItem().getUid())
                .addFormDataPart("auth", AppApplication.getUserItem().getAuth())
                .addFormDataPart("aids", TextUtils.join(",", aids));
        // The tid part is added only when editing, and it marks the post as an edit of that
        // thread.
        if (!StringUtils.isEmpty(tid)) {
            builder.addFormDataPart("tid", tid);
        }
        mPresenter.postRequest(builder.build());
    }

    @Override
    public void getPostTypeCallBack(PostTypeResponseBean data) {
        // A null response, or one with no types, leaves the chooser hidden and types empty.
        if (data != null && data.getTypes() != null && !data.getTypes().isEmpty()) {
            types = data.getTypes();
            textType.setVisibility(View.VISIBLE);
            textType.setText("选择分类");
        }
    }

    @Override
    public void getEditPostInfoCallBack(Object data) {
        // The edit info arrives untyped, and only a Map is read. A missing subject or message
        // leaves that field empty.
        if (data instanceof Map) {
            Object subject = ((Map) data).get("subject");
            Object message = ((Map) data).get("message");
            editTitle.setText(subject == null ? "" : subject.toString());
            editContent.setText(message == null ? "" : message.toString());
        }
    }

    @Override
    public void uploadCallBack(int id, UploadPhotoResponseBean data) {
        // An answer whose id is not the next index is ignored, so a late or repeated answer cannot
        // add a second aid or start a second chain.
        if (id == aids.size()) {
            aids.add(data.getAid());
            uploadNext();
        }
    }

    @Override
    public void postCallBack(PostResponseBean data) {
        ToastUitl.showShort("发布成功");
        // Broadcasts FINISHMODULE on RxManager to whatever screens listen for it; the new thread
        // opens only when the server returns a tid.
        mRxManager.post("FINISHMODULE", null);
        if (data != null && !StringUtils.isEmpty(data.getTid())) {
            Intent intent = new Intent(this, ThreadInfoActivity.class);
            intent.putExtra("tid", data.getTid());
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == Activity.RESULT_OK && data != null
                && data.getStringArrayListExtra("result") != null) {
            imageAdapter.addImages(data.getStringArrayListExtra("result"));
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

    /**
     * Hides the progress dialog before showing the message.
     */
    @Override
    public void showErrorTip(String msg) {
        hideProgressDialog();
        ToastUitl.showShort(msg);
    }
}
