/*
 * Binds one post in another user's biu list: circular avatar, author, time, message with clickable
 * #topic# spans, and an image grid. setTextView turns each topic into a link to TopicActivity.
 * Tapping an image opens a full-screen pager over the thumbnails, and tapping the card opens the
 * post detail by id.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.WfxlistBean;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;
import com.cyvimex.baofengshenghuowang.widget.MultiImageView;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.imagePager.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherBiuAdapter extends BaseQuickAdapter<WfxlistBean, BaseViewHolder> {
	public OtherBiuAdapter() {
		super(R.layout.other_biu_mode);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, final WfxlistBean item) {
		ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.civ_biu_user), item.getAvatar());
		helper.setText(R.id.tv_biu_user,item.getAuthor());
		helper.setText(R.id.tv_biu_time,item.getShowtime());
		helper.setText(R.id.tv_biu_title,setTextView(item.getMessage(),(TextView)helper.getView(R.id.tv_biu_title)));
		
		MultiImageView multiImageView = helper.getView(R.id.multiImagView);
		// The grid gets the sortlist itself, while a separate list of thumb_image URLs is built
		// for the pager, which opens at the tapped position. mContext must be an Activity for the
		// cast.
		if (item.getSortlist() != null && item.getSortlist().size() > 0) {
			multiImageView.setVisibility(View.VISIBLE);
			List<String> photoList = new ArrayList<>();
			for(int i=0; i<item.getSortlist().size();i++) {
				photoList.add(item.getSortlist().get(i).getThumb_image());
			}
			multiImageView.setList(item.getSortlist());
			multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					BigImagePagerActivity.startImagePagerActivity((Activity) mContext, photoList,position);
				}
			});
		} else {
			multiImageView.setVisibility(View.GONE);
		}
		
		helper.getView(R.id.card_other_biu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,BiuinfoActivity.class);
				intent.putExtra("name","详情");
				intent.putExtra("tid", item.getId());
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * Builds a SpannableString over desc with a ClickableSpan on each #topic#. The text between
	 * the hashes must contain no '#', '|' or '.'.
	 */
	private CharSequence setTextView(String desc,TextView tv) {
		Pattern p = Pattern.compile("#([^\\#|.]+)#");
		SpannableString ss = new SpannableString(desc);
		Matcher m = p.matcher(desc);
		
		// The first find only decides whether the TextView needs LinkMovementMethod so that its
		// spans respond to taps; reset makes the loop below scan again from the start.
		if (m.find()) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			m.reset();
		}
		
		while (m.find()) {
			
			String s = "#" + m.group(1) + "#";
			final String key = m.group(1);
			
			// The span starts one character before group 1 to cover the opening '#' and spans the
			// full length of "#key#". In "hi #food# now", group 1 starts at 4, so the span covers
			// 3 to 9.
			int startIndex = m.start(1);
			startIndex
					=  startIndex - 1;
			
			int endIndex = startIndex + s.length();
			
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(mContext, TopicActivity.class);
					intent.putExtra("name", key);
					
					mContext.startActivity(intent);
				}
				
				// Topic links use baseFontColor and drop the default underline.
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(mContext.getResources().getColor(R.color.baseFontColor));
					ds.setUnderlineText(false);
				}
			}, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
