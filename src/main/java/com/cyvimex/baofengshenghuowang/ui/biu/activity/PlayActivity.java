package com.cyvimex.baofengshenghuowang.ui.biu.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;

/** Plays one video, a file path or an address (extra "path"), full screen. */
public class PlayActivity extends BaseActivity {

    /** img, a picture of the video, may be null: the player needs only the path. */
    public static void startAction(Activity activity, String path, String img) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_play;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideTitle();
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
