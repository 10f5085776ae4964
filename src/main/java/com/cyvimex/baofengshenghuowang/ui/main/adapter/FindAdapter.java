/*
 * Binds each discover row by which part of its FindListBean is set: a row with circles shows the
 * top block (a four-column circles grid plus an optional ad image), otherwise a row with a floor
 * shows the floor block, and a row with neither shows nothing. Both blocks are hidden before each
 * bind, so a reused holder never keeps the other kind's block. Each holder's circles grid keeps
 * one nested ChannelAdapter that gets new data on every bind. Circle taps and floor taps both go
 * through openUrl; the ad tap goes to SkipUtil.adsJump.
 */
package com.cyvimex.baofengshenghuowang.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.FindBean;
import com.cyvimex.baofengshenghuowang.bean.FindListBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

/**
 * The discover page's rows: the first holds the circles grid and the discover ad, each further row
 * one floor (its picture and name). A circle or a floor opens its page, the ad its target.
 */
public class FindAdapter extends BaseQuickAdapter<FindListBean, BaseViewHolder> {

    public FindAdapter(int layoutResId, List<FindListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindListBean item) {
        View top = helper.getView(R.id.find_layout_channel);
        View floor = helper.getView(R.id.find_layout_floor);
        // Hide both blocks first: holders are reused across row kinds, so a holder that last
        // showed circles would otherwise keep its grid when it is bound to a floor.
        top.setVisibility(View.GONE);
        floor.setVisibility(View.GONE);
        if (item.getmCyvimexChannel() != null) {
            top.setVisibility(View.VISIBLE);
            RecyclerView channels = helper.getView(R.id.find_rcl_channel);
            // The grid's layout manager and adapter are set up once per holder; later binds only
            // swap the data through setNewData.
            if (channels.getAdapter() == null) {
                channels.setLayoutManager(new GridLayoutManager(mContext, 4));
                channels.setAdapter(new ChannelAdapter());
            }
            ((ChannelAdapter) channels.getAdapter()).setNewData(item.getmCyvimexChannel());
            ImageView adv = helper.getView(R.id.find_image_adv);
            final AdvBean.Adbean adbean = item.getmAdvBean();
            // Without an ad the image is hidden, because a reused holder may still show an earlier
            // row's picture.
            if (adbean == null) {
                adv.setVisibility(View.GONE);
            } else {
                adv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.display(mContext, adv, adbean.getImage());
                // The listener captures this row's adbean and replaces any listener left from an
                // earlier bind.
                adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtil.adsJump(adbean, mContext, false);
                    }
                });
            }
        } else if (item.getmFloor_channel() != null) {
            final FindBean.FloorChannelEntity floorChannel = item.getmFloor_channel();
            floor.setVisibility(View.VISIBLE);
            helper.setText(R.id.find_text_floor, floorChannel.getName());
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.find_image_floor), floorChannel.getPic());
            floor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(mContext, floorChannel.getUrl());
                }
            });
        }
    }

    /** Opens a circle's or a floor's page in the web page screen. */
    private static void openUrl(Context context, String url) {
        // When BaseUtil.isEmpty reports the url as empty, nothing opens and the tap does nothing.
        if (!BaseUtil.isEmpty(url)) {
            Intent intent = new Intent(context, ThreadInfoActivity.class);
            // The address goes under the "url" key, while HeadLineAdapter opens the same screen
            // with "tid".
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * A static nested class, so it keeps no reference to the outer adapter, and it shares openUrl
     * with the floor taps.
     */
    private static class ChannelAdapter extends BaseQuickAdapter<FindBean.ChannelEntity, BaseViewHolder> {

        ChannelAdapter() {
            super(R.layout.item_home_channel);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes getData(), which is the list last passed to setNewData for
                    // this row.
                    openUrl(mContext, getData().get(position).getUrl());
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, FindBean.ChannelEntity item) {
            // Uses item_home_channel's name and icon views, the same layout HomeChannelAdapter
            // uses.
            helper.setText(R.id.channel_name, item.getName());
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.channel_icon), item.getIcon());
        }
    }
}
