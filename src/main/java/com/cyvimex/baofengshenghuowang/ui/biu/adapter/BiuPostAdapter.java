/*
 * Binds each BiuPostBean into item_biu_post and routes taps. Likes and replies go to the
 * OnPostActionListener given at construction, the picture opens the player or the image pager,
 * #topic# spans open TopicActivity, and the row itself opens BiuinfoActivity. The screens'
 * replayCallBack and likeCallBack call addComment and toggleLike, which change the beans in
 * getData() and redraw the list, so counts move without a reload. likeJson must be built before
 * toggleLike runs, since both read the same praise flag.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.PlayActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.imagePager.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** Biu posts: author, text with #topics#, first picture or the video, likes and comments. */
public class BiuPostAdapter extends BaseQuickAdapter<BiuPostBean, BaseViewHolder> {

    /** What the list's screen does when a post is liked or a post or comment is answered. */
    public interface OnPostActionListener {
        /**
         * position is the item's index counted without header views; comment is null when the post
         * itself is answered.
         */
        void onReply(int position, BiuPostBean post, BiuPostBean.CommentBean comment);

        void onLike(int position, BiuPostBean post);
    }

    /**
     * Called on every like and reply tap, so the adapter has to be constructed with a listener.
     */
    private final OnPostActionListener listener;

    public BiuPostAdapter(OnPostActionListener listener) {
        super(R.layout.item_biu_post);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BiuPostBean item) {
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.imageUser), item.getAvatar());
        helper.setText(R.id.textName, item.getAuthor());
        helper.setText(R.id.textTime, item.getShowtime());
        TextView textContent = helper.getView(R.id.textContent);
        textContent.setText(topicText(mContext, item.getMessage(), textContent));
        helper.setText(R.id.textLike, BaseUtil.isEmpty(item.getLikes()) ? "0" : item.getLikes());
        helper.setText(R.id.textComment, BaseUtil.isEmpty(item.getComments()) ? "0" : item.getComments());
        // praise "1" means the current user has liked the post.
        helper.setImageResource(R.id.imageLike, "1".equals(item.getPraise()) ? R.mipmap.icon_like_red : R.mipmap.icon_like_dark);

        ImageView imagePic = helper.getView(R.id.imagePic);
        final List<String> pics = new ArrayList<>();
        // Only thumbnails are collected, and the pager below opens these same thumbnail addresses.
        for (BiuPostBean.ImageBean image : item.getSortlist()) {
            pics.add(image.getThumb_image());
        }
        // A video wins over pictures: its thumbnail is the first picture if there is one,
        // otherwise the video address itself goes to the image loader.
        if (!BaseUtil.isEmpty(item.getVideo())) {
            imagePic.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, imagePic, pics.isEmpty() ? item.getVideo() : pics.get(0));
        } else if (!pics.isEmpty()) {
            imagePic.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, imagePic, pics.get(0));
        } else {
            imagePic.setVisibility(View.GONE);
        }
        helper.setVisible(R.id.imagePlay, !BaseUtil.isEmpty(item.getVideo()));
        // The listener is set even when the image is hidden; a video opens the player, otherwise
        // the pager starts at picture 0.
        imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtil.isEmpty(item.getVideo())) {
                    PlayActivity.startAction((Activity) mContext, item.getVideo(), null);
                } else {
                    BigImagePagerActivity.startImagePagerActivity((Activity) mContext, pics, 0);
                }
            }
        });

        LinearComments.fill(mContext, (LinearLayout) helper.getView(R.id.layoutComments), item,
                new LinearComments.OnCommentClick() {
                    @Override
                    public void onClick(BiuPostBean.CommentBean comment) {
                        // The position is read at tap time, not at bind time, so it follows later
                        // inserts; when the holder has no adapter position it comes out negative.
                        listener.onReply(helper.getAdapterPosition() - getHeaderLayoutCount(), item, comment);
                    }
                });

        helper.getView(R.id.layoutReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReply(helper.getAdapterPosition() - getHeaderLayoutCount(), item, null);
            }
        });
        helper.getView(R.id.layoutLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLike(helper.getAdapterPosition() - getHeaderLayoutCount(), item);
            }
        });
        // Inside BiuinfoActivity a tap on the row does nothing, so the detail screen does not open
        // itself again.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(mContext instanceof BiuinfoActivity)) {
                    BiuinfoActivity.startAction((Activity) mContext, "详情", item.getId());
                }
            }
        });
    }

    /** Shows a new comment under the post tid. */
    public void addComment(String tid, BiuPostBean.CommentBean comment) {
        // Every post with that id gets the comment; the count becomes the old one plus one, with
        // an unreadable count taken as 0, so null becomes 1.
        for (BiuPostBean post : getData()) {
            if (TextUtils.equals(post.getId(), tid)) {
                post.getCommentlist().add(comment);
                post.setComments(String.valueOf(count(post.getComments()) + 1));
            }
        }
        // The whole list is redrawn, since the row's index is not looked up.
        notifyDataSetChanged();
    }

    /** Turns the user's like of the post tid over, and its count with it. */
    public void toggleLike(String tid) {
        for (BiuPostBean post : getData()) {
            if (TextUtils.equals(post.getId(), tid)) {
                // Example: praise "1" with likes "5" becomes "0" and "4"; praise "0" with likes
                // "abc" becomes "1" and "1"; praise "1" with likes "0" stays at 0 through
                // Math.max.
                boolean liked = "1".equals(post.getPraise());
                post.setPraise(liked ? "0" : "1");
                post.setLikes(String.valueOf(Math.max(0, count(post.getLikes()) + (liked ? -1 : 1))));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * both come out as 0.
     */
    private static int count(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The body of a like request for the post: a like, or taking it back when the user likes it. */
    public static String likeJson(BiuPostBean post) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("postid", post.getId());
            // Reads praise as it is now, so it must run before toggleLike flips it: "1" asks for
            // delete, anything else for click.
            obj.put("type", "1".equals(post.getPraise()) ? "delete" : "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /** The post's text with each #topic# a link to its topic page. */
    public static CharSequence topicText(final Context context, String desc, TextView tv) {
        if (desc == null) {
            return "";
        }
        // A topic is text between two # signs with no #, | or . inside; in a character class | and
        // . are literal. "#a.b#" is not linked, and "#news# and #food#" gives two links.
        Pattern p = Pattern.compile("#([^\\#|.]+)#");
        SpannableString ss = new SpannableString(desc);
        Matcher m = p.matcher(desc);
        while (m.find()) {
            final String key = m.group(1);
            // The span covers the whole match, both # signs included.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, TopicActivity.class);
                    // The topic page is opened by name only, with no id.
                    intent.putExtra("name", key);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(BaseUtil.getEndColor_int());
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Links are clickable only once the TextView has LinkMovementMethod, and this sets it
            // only when at least one topic was found.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return ss;
    }

    /** Fills a post's comment rows, "name: text" or "name 回复 other: text"; a row answers its comment. */
    static class LinearComments {
        interface OnCommentClick {
            void onClick(BiuPostBean.CommentBean comment);
        }

        static void fill(Context context, LinearLayout layout, BiuPostBean post, final OnCommentClick click) {
            // Rows left in a recycled view are cleared first, so comments do not pile up.
            layout.removeAllViews();
            for (final BiuPostBean.CommentBean comment : post.getCommentlist()) {
                TextView row = new TextView(context);
                // A null name or comment text becomes an empty string rather than reaching the
                // builder.
                SpannableStringBuilder text = new SpannableStringBuilder(comment.getUsername() == null ? "" : comment.getUsername());
                // The reply-to part appears only when the comment names another user.
                if (!TextUtils.isEmpty(comment.getTo_username())) {
                    text.append(" 回复 ").append(comment.getTo_username());
                }
                text.append(": ").append(comment.getComment() == null ? "" : comment.getComment());
                row.setText(text);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onClick(comment);
                    }
                });
                layout.addView(row);
            }
            // With no comments the whole block is hidden.
            layout.setVisibility(post.getCommentlist().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
