/*
 * Binds a nearby-person row: circular avatar, nickname, signature, an optional distance label and
 * an optional follow button. The follow button passes a payload built from the uid, together with
 * the row's position, to the PersonNearbyPresenter given to the constructor. The chat button opens
 * a chat with that user through NimUtil.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.NearPersonListBean;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.PersonNearbyPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

public class NearbyPersonAdapter extends BaseQuickAdapter<NearPersonListBean.NearPersonBean, BaseViewHolder> {
	Context context;
	PersonNearbyPresenter mPresenter;
	public NearbyPersonAdapter(Context context, List<NearPersonListBean.NearPersonBean> data, PersonNearbyPresenter mPresenter) {
		super(R.layout.item_nearby_person, data);
		this.context = context;
		this.mPresenter = mPresenter;
	}
	
	@Override
	protected void convert(BaseViewHolder helper, final NearPersonListBean.NearPersonBean item) {
		ImageView iv_chat = helper.getView(R.id.iv_chat);
		ImageView iv_attention = helper.getView(R.id.iv_attention);
		// Distance is read as whole meters. 1000 or more is shown in kilometers using integer
		// division, so "2500" gives "2千米以内", while "800" gives "800米以内". A null distance hides
		// both the icon and the label.
		if (item.getDistance() != null) {
			helper.getView(R.id.iv_coordinate).setVisibility(View.VISIBLE);
			helper.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
			helper
					.setText(R.id.tv_distance,
							Integer.parseInt(item.getDistance()) >= 1000 ?
									Integer.parseInt(item.getDistance())/1000+"千米以内" : item.getDistance() + "米以内");
		} else {
			helper.getView(R.id.iv_coordinate).setVisibility(View.GONE);
			helper.getView(R.id.tv_distance).setVisibility(View.GONE);
		}

		// A null isfollow hides the follow button; "1" shows the dark icon on a transparent
		// background, and any other value shows the red icon on the theme end color.
		if(item.getIsfollow()!=null) {
			iv_attention.setVisibility(View.VISIBLE);

			if(item.getIsfollow().equals("1")) {
				iv_attention.setImageResource(R.mipmap.icon_person_dark);
				iv_attention.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
			} else {
				iv_attention.setImageResource(R.mipmap.icon_person_red);
				iv_attention.setBackgroundColor(BaseUtil.getEndColor_int());
			}

			helper.addOnClickListener(R.id.iv_attention);

			iv_attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String attentionData = WwyUtil.setAttentionData(item.getUid());
					// The position is looked up when the click happens, so it is the item's
					// position at that moment.
					mPresenter.lodeAttentionDataRequest(attentionData,getPosition(item));
				}
			});
		} else {
			iv_attention.setVisibility(View.GONE);
		}

		helper
				.setText(R.id.tv_nickname, item.getUsername())
				.setText(R.id.tv_signature, item.getSightml())
				.addOnClickListener(R.id.iv_chat);

		ImageLoaderUtils.displayCircle(context, (ImageView) helper.getView(R.id.iv_user), item.getAvatar());


		iv_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NimUtil.toChatActivity(context, item.getUid(),
						item.getUsername(), context.getPackageName());
			}
		});
		// The chat button always gets the theme end color as its background.
		iv_chat.setBackgroundColor(BaseUtil.getEndColor_int());
	}
}
