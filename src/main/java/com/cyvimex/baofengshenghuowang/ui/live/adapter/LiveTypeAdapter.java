/*
 * Binds live category entries to a row with an icon and the category name.
 */
package com.cyvimex.baofengshenghuowang.ui.live.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.LiveTypeResBean;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

public class LiveTypeAdapter extends BaseQuickAdapter<LiveTypeResBean.DataEntity.CataListEntity, BaseViewHolder> {
    public LiveTypeAdapter() {
        super(R.layout.item_live_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveTypeResBean.DataEntity.CataListEntity bean) {
        if (bean != null) {
            // Icon precedence: a remote icon URL if one is present, then the built-in follow icon
            // for the category named 关注, otherwise the image is cleared so a recycled row does not
            // keep an earlier icon.
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageLoaderUtils.display(mContext, (ImageView) holder.getView(R.id.img_icon), bean.getIcon(), R.drawable.toux2, R.drawable.toux2);
            } else if ("关注".equals(bean.getCataName())) {
                holder.setImageResource(R.id.img_icon, R.mipmap.icon_follow);
            } else {
                ((ImageView) holder.getView(R.id.img_icon)).setImageDrawable(null);
            }
            holder.setText(R.id.txt_name, bean.getCataName());
        }
    }
}
