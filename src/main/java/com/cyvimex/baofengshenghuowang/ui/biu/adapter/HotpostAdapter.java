/*
 * Lists HotpostInfo entries as rows built from item_biu_hostpost. Each row has a username, a
 * rounded image, and a crown badge that only the first three positions get. A click opens
 * BiuinfoActivity with the clicked entry's content and id.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.HotpostInfo;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

public class HotpostAdapter extends BaseQuickAdapter<HotpostInfo, BaseViewHolder> {
    public HotpostAdapter(List<HotpostInfo> data) {
        super(R.layout.item_biu_hostpost, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HotpostInfo item) {
        helper.setText(R.id.tv_name, item.getUsername());
        ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.iv_hostpost), item.getImg());

        ImageView iv_numer = helper.getView(R.id.iv_numer);
        // icon stays 0 for positions from 3 up. In that case no background is set and the badge is
        // hidden.
        int icon = 0;
        switch (helper.getAdapterPosition()) {
            case 0:
                icon = R.mipmap.icon_crown1;
                break;
            case 1:
                icon = R.mipmap.icon_crown2;
                break;
            case 2:
                icon =R.mipmap.icon_crown3;
                break;
            default:

                break;

        }

        Log.e("mosr", icon + "");

        if (icon != 0) {

            iv_numer.setBackgroundResource(icon);
        }
        // Visibility is set on every bind because a recycled row may still show the badge from an
        // earlier, higher-ranked position.
        iv_numer.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);

        // Each convert call installs a fresh listener that replaces the previous one. It reads the
        // entry from getData() by position when clicked and needs an Activity context for the
        // cast.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BiuinfoActivity.startAction((Activity) mContext, getData().get(position).getContent(), getData().get(position).getId());
            }
        });
    }
}
