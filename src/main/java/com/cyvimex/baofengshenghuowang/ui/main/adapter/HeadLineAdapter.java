/*
 * Shows headline items in item_headline and opens the tapped item in ThreadInfoActivity by its
 * aid. On each bind the picture slot is either hidden or filled from the item's first image.
 */
package com.cyvimex.baofengshenghuowang.ui.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.HeadLineBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

/**
 * The headlines list: title, first picture, source and time; a tap opens the article like the
 * home feed's aggregated articles (ThreadInfoActivity with juheFlag).
 */
public class HeadLineAdapter extends BaseQuickAdapter<HeadLineBean.ListBean, BaseViewHolder> {

    public HeadLineAdapter() {
        super(R.layout.item_headline);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                // The article's aid is sent under the "tid" key.
                intent.putExtra("tid", getData().get(position).getAid());
                intent.putExtra("juheFlag", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadLineBean.ListBean item) {
        helper.setText(R.id.headline_title, item.getTitle());
        helper.setText(R.id.headline_time, item.getShowtime());
        helper.setText(R.id.headline_source, item.getSource());
        ImageView image = helper.getView(R.id.headline_image);
        // When BaseUtil.isList(img) is true the picture is hidden; otherwise img.get(0) is loaded
        // with rounded corners. Visibility is set in both branches because holders are reused.
        if (BaseUtil.isList(item.getImg())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, image, item.getImg().get(0));
        }
    }
}
