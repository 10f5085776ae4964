/*
 * Binds one row of the user's comment list: avatar from the uid, the comment text with emoji and
 * custom emoticon spans, name, time, and either the post's text or its picture. The rendered
 * comment text is cached on the bean in eContent on the first bind, and later binds reuse it.
 * Tapping the card opens a detail screen chosen by taxonomy, with lid as the thread id.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.filter.XhsFilter;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.MyCommentBean;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SimpleCommonUtils;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.sj.emoji.EmojiDisplay;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean.DataBean.ListBean, BaseViewHolder>{
	public MyCommentAdapter() {
		super(R.layout.my_comment_adapter);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, final MyCommentBean.DataBean.ListBean bean) {
		ImageLoaderUtils.display(mContext,(ImageView) helper.getView(R.id.imageUser), BaseUtil.getHeadurl(bean.getUid()));

		EmoticonsEditText textContent = helper.getView(R.id.textContent);
		// Row views are reused, so emoticon filters are installed on this EditText only when it
		// has none yet.
		if (!textContent.emoticonFilterNotNull()) {
			SimpleCommonUtils.initEmoticonsEditText(textContent);
		}
		// First bind: the raw content is set on the view once and the resulting text is stored in
		// eContent, so a later bind of the same bean skips this step.
		if(TextUtils.isEmpty(bean.geteContent())){
			textContent.setText(bean.getContent());
			bean.seteContent(textContent.getText());
		}else{
			textContent.setText(bean.geteContent());
		}
		// Both filters read the plain string of the cached text and size their images to the
		// view's font height. Emoji spans are added first, then XhsFilter adds its spans to the
		// same Spannable before it is set.
		String content = bean.geteContent().toString();
		SpannableStringBuilder ssb = new SpannableStringBuilder(content);
		Spannable spannable = EmojiDisplay.spannableFilter(mContext, ssb, content, EmoticonsKeyboardUtils.getFontHeight(textContent));
		spannable = XhsFilter.spannableFilter(textContent.getContext(), spannable, content, EmoticonsKeyboardUtils.getFontHeight(textContent),null);

		textContent.setText(spannable);

		helper.setText(R.id.textName,bean.getUsername());
		if(!BaseUtil.isEmpty(bean.getCreatetime())){
			helper.setText(R.id.textTime,BaseUtil.stampToDate(bean.getCreatetime()));
		}
		// With no image, the post's text shows in textPost and imagePic is hidden; with an image,
		// the two swap.
		if(BaseUtil.isEmpty(bean.getImg())){
			helper.getView(R.id.textPost).setVisibility(View.VISIBLE);
			helper.getView(R.id.imagePic).setVisibility(View.GONE);
			helper.setText(R.id.textPost,bean.getPost_content());
		}else{
			helper.getView(R.id.textPost).setVisibility(View.GONE);
			helper.getView(R.id.imagePic).setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayRoundedCorners(mContext,(ImageView) helper.getView(R.id.imagePic), bean.getImg());
		}

		helper.getView(R.id.cardView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taxonomy "1" opens the thread and, when pid is not "0", also passes view_pid and
				// page so it opens at that post; "2" opens the biu detail; "3" opens the thread
				// screen with juheFlag set; any other value starts nothing.
				if (bean.getTaxonomy().equals("1")) {//论坛
					Intent intent = new Intent(mContext, ThreadInfoActivity.class);
					intent.putExtra("tid", bean.getLid());
					if (!TextUtils.equals(bean.getPid(), "0")) {
						intent.putExtra("view_pid", bean.getPid());
						intent.putExtra("page",bean.getPage());
					}
					mContext.startActivity(intent);
				} else if (bean.getTaxonomy().equals("2")) {//biu
					Intent intent1 = new Intent(mContext, BiuinfoActivity.class);
					intent1.putExtra("name", "详情");
					intent1.putExtra("tid", bean.getLid());
					mContext.startActivity(intent1);
				} else if (bean.getTaxonomy().equals("3")) {//聚合
					Intent intent = new Intent(mContext, ThreadInfoActivity.class);
					intent.putExtra("tid", bean.getLid());
					intent.putExtra("juheFlag", true);
					mContext.startActivity(intent);
				}
			}
		});
	}
}
