/*
 * Lists the device's videos from MediaStore in a three-column grid of thumbnails with their
 * lengths, and opens VideoPreviewActivity on a tap with every path and the tapped position. Only a
 * RESULT_OK answer from the preview that carries data closes this screen and forwards the chosen
 * video; any other answer leaves the grid open.
 */
package com.cyvimex.baofengshenghuowang.ui.shoot;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's videos (MediaStore), newest first; a tap previews one (VideoPreviewActivity), whose
 * confirmed video comes back as RESULT_OK with extra "videoData".
 */
public class VideoChooseActivity extends BaseActivity {
    /**
     * Request code for the preview, matched in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 1;

    /**
     * Filled in the same order as the adapter's list, so a grid position is also an index into
     * paths.
     */
    private final List<String> paths = new ArrayList<>();

    /**
     * Started from a fragment, so the result arrives in that fragment's onActivityResult under
     * requestCode.
     */
    public static void startAction(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), VideoChooseActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_choose;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("选择视频");
        // The query runs on the main thread inside initView.
        List<VideoItem> videos = queryVideos();
        for (VideoItem video : videos) {
            paths.add(video.path);
        }
        // With no videos, the grid is empty and only textEmpty shows.
        findViewById(R.id.textEmpty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        VideoAdapter adapter = new VideoAdapter(videos);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoPreviewActivity.startVideoPagerActivity(VideoChooseActivity.this, paths, position, REQUEST_PREVIEW);
            }
        });
    }

    /**
     * Reads DATA and DURATION for external videos, newest added first; column indexes 0 and 1
     * follow the order of the columns array. Rows without a path are skipped, a null cursor gives
     * an empty list, and the cursor is closed in finally even if a read throws.
     */
    private List<VideoItem> queryVideos() {
        List<VideoItem> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    VideoItem item = new VideoItem();
                    item.path = cursor.getString(0);
                    item.duration = cursor.getLong(1);
                    if (item.path != null) {
                        videos.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return videos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty preview leaves this screen open for another choice.
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(VideoPreviewActivity.VIDEODATA,
                    data.getStringExtra(VideoPreviewActivity.VIDEODATA)));
            finish();
        }
    }

    static class VideoItem {
        String path;
        /**
         * Holds milliseconds, as read from MediaStore's DURATION column.
         */
        long duration;
    }

    private static class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
        VideoAdapter(List<VideoItem> data) {
            super(R.layout.item_video_choose, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoItem item) {
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.imageThumb), item.path);
            // Converts to whole seconds, then formats as m:ss; for example, 75500 ms gives 75 s
            // and "1:15".
            long seconds = item.duration / 1000;
            helper.setText(R.id.textDuration, String.format("%d:%02d", seconds / 60, seconds % 60));
        }
    }
}
