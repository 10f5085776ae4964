/*
 * Binds each reward record into item_reward_list: a circular avatar, the username, a formatted
 * date, and the amount with an icon chosen from the reward type; tapping the avatar opens
 * OtherInfoActivity for that user.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.RewardListResponse;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

public class RewardListAdapter extends BaseQuickAdapter<RewardListResponse.ListEntity,BaseViewHolder>{
    public RewardListAdapter(List<RewardListResponse.ListEntity> data) {
        super(R.layout.item_reward_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RewardListResponse.ListEntity item) {
        ImageView img_avatar=helper.getView(R.id.img_avatar);
        ImageLoaderUtils.displayCircle(mContext,img_avatar,item.getAvatar());
        helper.setText(R.id.txt_username,item.getUsername());
        helper.setText(R.id.txt_date, BaseUtil.stampToDate(item.getDate()));
        TextView txt_sum=helper.getView(R.id.txt_sum);
        txt_sum.setText(item.getScore());
        // A score name of "红包" gets the cash icon; any other name, including null, gets the points
        // icon.
        Drawable mDrawable =mContext.getResources().getDrawable("红包".equals(item.getScore_name()) ? R.mipmap.icon_cash : R.mipmap.icon_points);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size first.
        mDrawable.setBounds(0,0,mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
        txt_sum.setCompoundDrawables(mDrawable,null,null,null);

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,OtherInfoActivity.class);
                // Passes the record's getRuid() value under the "uid" key.
                intent.putExtra("uid",item.getRuid());
                mContext.startActivity(intent);
            }
        });


    }
}
