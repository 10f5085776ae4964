/*
 * Gathers what the opening intent brought and shows each picture and the video as a square
 * thumbnail. On the button it sends the text and those files to biuPublish as one multipart form.
 * photos and video are filled once in initView and read again by publish, so the files sent are
 * the ones shown. A successful send posts PUBLISH_SUCCESS on mRxManager and closes the screen; an
 * error only shows its message and leaves everything in place for another try.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Publishes a biu: text with the pictures (extras "CAMERA_DATA" one path, "showPhotos" a list) or the
 * video (extra "data") it was opened with; extra "topic" starts the text with #topic#.
 */
public class BiuPublishActivity extends BaseActivity {

    private EditText editContent;
    /**
     * Picture paths only, the camera shot first and then the chosen ones; the video is kept apart
     * because it goes in its own form part.
     */
    private final List<String> photos = new ArrayList<>();
    private String video;

    @Override
    public int getLayoutId() {
        return R.layout.act_biu_publish;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("发布");
        editContent = (EditText) findViewById(R.id.editContent);
        LinearLayout layoutPics = (LinearLayout) findViewById(R.id.layoutPics);
        String topic = getIntent().getStringExtra("topic");
        if (!StringUtils.isEmpty(topic)) {
            editContent.setText("#" + topic + "#");
            // Puts the cursor after the closing # so typing continues past the topic.
            editContent.setSelection(editContent.getText().length());
        }
        if (getIntent().getStringExtra("CAMERA_DATA") != null) {
            photos.add(getIntent().getStringExtra("CAMERA_DATA"));
        }
        if (getIntent().getStringArrayListExtra("showPhotos") != null) {
            photos.addAll(getIntent().getStringArrayListExtra("showPhotos"));
        }
        video = getIntent().getStringExtra("data");
        // A copy for display, so adding the video here leaves photos holding pictures only.
        List<String> shown = new ArrayList<>(photos);
        if (video != null) {
            shown.add(video);
        }
        // Four and a half thumbnails fit across the screen: on a 1080-pixel-wide display each side
        // is 1080 / 4.5 = 240 pixels.
        int size = (int) (getResources().getDisplayMetrics().widthPixels / 4.5f);
        for (final String path : shown) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutPics.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageLoaderUtils.display(this, image, path);
            // Only the video's thumbnail opens the player; pictures get no click listener.
            if (path.equals(video)) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayActivity.startAction(BiuPublishActivity.this, path, null);
                    }
                });
            }
        }
        findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        String message = editContent.getText().toString().trim();
        // The text is trimmed first, so spaces alone count as empty; a post with files but no text
        // still goes out.
        if (StringUtils.isEmpty(message) && photos.isEmpty() && video == null) {
            ToastUitl.showShort("说点什么吧");
            return;
        }
        // Nothing is sent unless BaseUtil.checkLoginForResult returns true, and the user fields
        // below are read only after this check.
        if (!BaseUtil.checkLoginForResult(this)) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", AppApplication.getUserItem().getUid())
                .addFormDataPart("username", AppApplication.getUserItem().getUsername())
                .addFormDataPart("auth", AppApplication.getUserItem().getAuth())
                .addFormDataPart("message", message);
        for (String path : photos) {
            File file = new File(path);
            // Every picture goes under the same part name file[], one part per file.
            builder.addFormDataPart("file[]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        if (video != null) {
            File file = new File(video);
            builder.addFormDataPart("video", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));
        }
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).biuPublish(builder.build())
                .compose(RxHelper.<CollectBean>handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, true) {
                    @Override
                    protected void _onNext(CollectBean bean) {
                        ToastUitl.showShort("发布成功");
                        // TopicActivity listens for this event and reloads its first page, which
                        // brings the new post in.
                        mRxManager.post("PUBLISH_SUCCESS", null);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
