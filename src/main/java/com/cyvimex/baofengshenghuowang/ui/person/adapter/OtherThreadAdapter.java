/*
 * Binds one thread in another user's thread list: avatar, author, subject, and up to three rounded
 * thumbnails from pics. Tapping the card opens ThreadInfoActivity with the thread's tid.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

public class OtherThreadAdapter extends BaseQuickAdapter<OtherThreadBean.ThreadBean, BaseViewHolder> {
	public OtherThreadAdapter() {
		super(R.layout.other_thread_mode);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, final OtherThreadBean.ThreadBean bean) {
		ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.other_thread_image_user), bean.getAvatar());
		helper.setText(R.id.other_thread_text_name,bean.getAuthor());
		helper.setText(R.id.other_thread_text_title,bean.getSubject());
		// All three image slots are hidden first because the row view is reused; without this, a
		// thread with fewer pictures would still show the previous row's images.
		helper.getView(R.id.other_thread_img_0).setVisibility(View.GONE);
		helper.getView(R.id.other_thread_img_1).setVisibility(View.GONE);
		helper.getView(R.id.other_thread_img_2).setVisibility(View.GONE);
		// Null or empty pics leaves all slots hidden. One picture fills slot 0, two fill slots 0
		// and 1, and three or more fill all three slots with the first three pictures.
		if (bean.getPics()!=null&&bean.getPics().size()>0) {
			switch (bean.getPics().size()) {
				case 1:
					helper.getView(R.id.other_thread_img_0).setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView)helper.getView(R.id.other_thread_img_0),bean.getPics().get(0));
					break;
				case 2:
					helper.getView(R.id.other_thread_img_0).setVisibility(View.VISIBLE);
					helper.getView(R.id.other_thread_img_1).setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView)helper.getView(R.id.other_thread_img_0),bean.getPics().get(0));
					ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView)helper.getView(R.id.other_thread_img_1),bean.getPics().get(1));
					break;
				// case 3 falls through to default, so a list of five pictures is shown like a list
				// of three.
				case 3:
				default:
					helper.getView(R.id.other_thread_img_0).setVisibility(View.VISIBLE);
					helper.getView(R.id.other_thread_img_1).setVisibility(View.VISIBLE);
					helper.getView(R.id.other_thread_img_2).setVisibility(View.VISIBLE);
					
					ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView)helper.getView(R.id.other_thread_img_0),bean.getPics().get(0));
					ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView)helper.getView(R.id.other_thread_img_1),bean.getPics().get(1));
					ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView)helper.getView(R.id.other_thread_img_2),bean.getPics().get(2));
					break;
			}
		}
		
		// Only tid is passed, so the thread opens without a target post or page.
		helper.getView(R.id.card_other_thread).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ThreadInfoActivity.class);
				intent.putExtra("tid", bean.getTid());
				mContext.startActivity(intent);
			}
		});
	}
}
