/*
 * Shows Mods items in item_home_channel. On a tap it copies the tapped item's name, image,
 * typename and typedata into a new AdvBean.Adbean, so SkipUtil.adsJump routes it as it would route
 * an ad. The round flag is fixed at construction and chooses circular or plain image loading in
 * convert.
 */
package com.cyvimex.baofengshenghuowang.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.Mods;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

/**
 * The home page's channel grid: an image and a name per channel; a tap opens the channel's target
 * (typename/typedata) the way an ad's target is opened. The round form (five columns) shows round
 * images.
 */
public class HomeChannelAdapter extends BaseQuickAdapter<Mods, BaseViewHolder> {

    /**
     * Set only in the constructor; convert reads it on every bind.
     */
    private boolean round;

    public HomeChannelAdapter() {
        // The default form loads plain, non-circular images.
        this(false);
    }

    public HomeChannelAdapter(boolean round) {
        super(R.layout.item_home_channel);
        this.round = round;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Mods mods = getData().get(position);
                // Only these four fields are copied; every other Adbean field keeps the value the
                // new object starts with.
                AdvBean.Adbean target = new AdvBean.Adbean();
                target.setTitle(mods.getName());
                target.setImage(mods.getImage());
                target.setTypename(mods.getTypename());
                target.setTypedata(mods.getTypedata());
                SkipUtil.adsJump(target, mContext, false);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Mods item) {
        helper.setText(R.id.channel_name, item.getName());
        ImageView image = helper.getView(R.id.channel_icon);
        // Both branches load the same image and differ only in the circular crop.
        if (round) {
            ImageLoaderUtils.displayCircle(mContext, image, item.getImage());
        } else {
            ImageLoaderUtils.display(mContext, image, item.getImage());
        }
    }
}
