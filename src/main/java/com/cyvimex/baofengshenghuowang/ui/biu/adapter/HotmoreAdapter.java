/*
 * Shows hot-list beans as rows built from hotmore_item. Each row has a title, a like count, a read
 * count and a thumbnail. In the title, each #topic# becomes a tinted link that opens TopicActivity
 * with the topic name. Emoji and Xhs filters then render the rest of the text. The thumbnail's
 * width is half the screen width minus a scaled margin, and its height follows the bean's size
 * ratio.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.Biuhotlist;
import com.cyvimex.baofengshenghuowang.filter.XhsFilter;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.sj.emoji.EmojiDisplay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class HotmoreAdapter extends BaseQuickAdapter<Biuhotlist.BiuhotBean, BaseViewHolder> {


    /**
     * The context argument is not stored, so every method here reads the base adapter's mContext
     * instead.
     */
    public HotmoreAdapter(Context context) {
        super(R.layout.hotmore_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Biuhotlist.BiuhotBean item) {
        //设置话题超链接
        helper.setText(R.id.masonry_item_title, setTextView(item.getContent(), (TextView) helper.getView(R.id.masonry_item_title)));
        helper.setText(R.id.tv_like, item.getLikes());
        // The comment-count view shows the read count, not a number of comments.
        helper.setText(R.id.tv_comment, item.getReadcount());

        ImageLoaderUtils.display(mContext,(ImageView)helper.getView(R.id.masonry_item_img),item.getSortlist().getThumb_image());
        ImageView  ivImage= helper.getView(R.id.masonry_item_img);
        // mContext is cast to Activity here, so the adapter must be used from an Activity.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // On a 1080-pixel-wide screen AutoPX(96) is 96, so width = (1080 - 96) / 2 = 492.
        width = (width - AutoPX(96)) / 2;
        int height = 0;
        try {
            // The height scales the bean's height by width over getWeight, using integer math. For
            // example, height "800" and weight "600" at width 492 give 800 * 492 / 600 = 656.
            height = Integer.parseInt(item.getSortlist().getHeight()) * width / Integer.parseInt(item.getSortlist().getWeight());
        } catch (Exception e) {
            // A non-numeric size string or a weight of "0" (division by zero) lands here. The
            // fallback height is 600 design pixels, which is 600 on a 1080-wide screen.
            height = AutoPX(600);

        }

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        ivImage.setLayoutParams(params);
    }

    /**
     * 设置话题的颜色
     */
    private CharSequence setTextView(String desc, TextView tv) {
        // Inside the character class, '#', '|' and '.' are literal, so a topic is one or more
        // characters other than those three, enclosed in a pair of '#'.
        Pattern p = Pattern.compile("#([^\\#|.]+)#");
        SpannableString ss = new SpannableString(desc);
        Matcher m = p.matcher(desc);
        // A LinkMovementMethod is set only when there is at least one match, because without it
        // the spans cannot be clicked. reset() then rewinds the matcher so the loop below starts
        // from the first match again. When nothing matches, the view keeps its current movement
        // method.
        if (m.find()) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            m.reset();
        }
        while (m.find()) {
            String s = "#" + m.group(1) + "#";
            // key is the topic without its '#' marks, and it is what the click passes as the
            // "name" extra.
            final String key = m.group(1);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, TopicActivity.class);
                    intent.putExtra("name", key);
                    mContext.startActivity(intent);
                }

                /**
                 * 更改文字的样式（不下划线）
                 */
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(BaseUtil.getEndColor_int());
                    ds.setUnderlineText(false);
                }
            };
            // start(1) - 1 points at the opening '#', so the span also covers both marks. For "hi
            // #cat#", start(1) is 4, the span starts at 3, and 3 + 5 = 8 is the end.
            int startIndex = m.start(1) - 1;
            int endIndex = startIndex + s.length();
            ss.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The spans are set first and then passed through both emoji filters. The filters use the
        // view's font height to size images to the text.
        Spannable spannable = EmojiDisplay.spannableFilter(mContext, ss, desc, EmoticonsKeyboardUtils.getFontHeight(tv));
        return XhsFilter.spannableFilter(tv.getContext(), spannable, desc, EmoticonsKeyboardUtils.getFontHeight(tv), null);
    }

    /**
     * Scales a size given for a 1080-pixel-wide design to the real screen width. The
     * multiplication comes before the division to keep precision, so 96 on a 720-wide screen
     * becomes 96 * 720 / 1080 = 64.
     */
    private Integer AutoPX(int px) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels * px / 1080;
    }


}
