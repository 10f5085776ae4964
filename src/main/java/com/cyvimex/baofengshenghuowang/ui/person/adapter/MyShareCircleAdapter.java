/*
 * Binds one entry of a timeline of the user's own posts, grouped by day. Each row compares its
 * create_time with the previous row's to decide whether to show the day header and a year divider,
 * then fills in the day, month, year, image count, time and message. create_time is split on '-'
 * into year, month and day parts. Clicks on AutoCardView go to the adapter's child-click listener.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.WfxlistBean;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

public class MyShareCircleAdapter extends BaseQuickAdapter<WfxlistBean, BaseViewHolder> {
	Context context;
	public MyShareCircleAdapter(Context context, List<WfxlistBean> data) {
        super(R.layout.item_share_circle, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WfxlistBean item) {
        // A row with the same create_time as the previous row joins that day: the day header and
        // spacer are hidden and the dashed connector is shown. The first row and each new day show
        // the header.
        if(getPosition(item) != 0 && getItem(getPosition(item)).getCreate_time()
		        .equals(getItem(getPosition(item)-1).getCreate_time())) {
            helper.getView(R.id.ll_biu_time).setVisibility(View.GONE);
	        helper.getView(R.id.view_space_between).setVisibility(View.GONE);
	        helper.getView(R.id.dashview_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_biu_time).setVisibility(View.VISIBLE);
	        helper.getView(R.id.view_space_between).setVisibility(View.VISIBLE);
	        helper.getView(R.id.dashview_line).setVisibility(View.GONE);
        }

	    // The year divider appears only when the year part differs from the previous row's, so the
	    // first row never shows it.
	    if(getPosition(item) != 0 && !getItem(getPosition(item)).getCreate_time().split("-")[0]
			    .equals(getItem(getPosition(item)-1).getCreate_time().split("-")[0])) {
		    helper.getView(R.id.ll_biu_year).setVisibility(View.VISIBLE);
	    } else {
		    helper.getView(R.id.ll_biu_year).setVisibility(View.GONE);
	    }
        helper
                    .setText(R.id.tv_biu_year, item.getCreate_time().split("-")[0])
                    .setText(R.id.tv_biu_month, item.getCreate_time().split("-")[1]+"月")
                    .setText(R.id.tv_biu_day, item.getCreate_time().split("-")[2])
		            .setText(R.id.tv_image_size, (item.getSortlist() == null ? 0 : item.getSortlist().size())+"图")
                    .setText(R.id.tv_biu_time, item.getShowtime())
                    .setText(R.id.tv_biu_title, item.getMessage())
                    .addOnClickListener(R.id.AutoCardView);

	    // The thumbnail shows only for a non-empty sortlist and loads the first image's thumb; the
	    // count text falls back to 0 when sortlist is null.
	    helper.getView(R.id.iv_biu).setVisibility(item.getSortlist() == null || item.getSortlist().isEmpty() ? View.GONE : View.VISIBLE);
	    if (item.getSortlist() != null && !item.getSortlist().isEmpty())
	    ImageLoaderUtils.display(context, (ImageView) helper.getView(R.id.iv_biu), item.getSortlist().get(0).getThumb());
    }
}
