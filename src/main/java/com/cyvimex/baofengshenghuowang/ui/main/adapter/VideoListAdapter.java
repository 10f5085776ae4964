/*
 * Binds each video list entry to an inline list-mode player and text fields for title, popularity,
 * show time and play length. A row tap opens VideoInfoActivity with the entry's cid under "aid"
 * and the player's playback position, so the detail screen can use that position.
 */
package com.cyvimex.baofengshenghuowang.ui.main.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.VideoListBean;
import com.cyvimex.baofengshenghuowang.ui.main.activity.VideoInfoActivity;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean.Data.videoList, BaseViewHolder> {
    public VideoListAdapter() {
        super(R.layout.video_list_adpater);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean.Data.videoList mbean) {
        final JCVideoPlayerStandard jcVideoPlayerStandard = holder.getView(R.id.list_jcvideo);
        // getExtra() supplies the playback URL; SCREEN_LAYOUT_LIST sizes the player for an inline
        // row.
        jcVideoPlayerStandard.setUp(mbean.getExtra()
                , JCVideoPlayer.SCREEN_LAYOUT_LIST);//设置播放地址
        //加载封面图
        ImageLoaderUtils.displayVideoImage2(mContext, jcVideoPlayerStandard.thumbImageView, mbean.getImg().get(0));
        holder.setText(R.id.list_video_title, mbean.getTitle());
        holder.setText(R.id.list_video_count, mbean.getPopularity());
        holder.setText(R.id.list_video_time, mbean.getShowtime());
        holder.setText(R.id.list_video_lenth, mbean.getPlay_time());

        // The item listener belongs to the whole adapter, so each bind replaces it; the tapped
        // row's own player supplies the position.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                // The cid is looked up by the tapped position in getData(), not taken from the
                // captured mbean, and is passed under the key "aid".
                intent.putExtra("aid", getData().get(position).getCid());
                intent.putExtra("position", ((JCVideoPlayerStandard) view.findViewById(R.id.list_jcvideo)).getCurrentPositionWhenPlaying());
                mContext.startActivity(intent);
            }
        });
    }
}
