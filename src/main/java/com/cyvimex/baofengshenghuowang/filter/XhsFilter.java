/*
 * Turns bracketed emoticon words in text into inline pictures loaded from the app's assets. A
 * static table, built once, maps eight bracketed names to numbered PNG files. span scans text with
 * a pattern, looks each match up in the table and lays an ImageSpan sized to the font over it.
 * filter does this live for an EditText after clearing its old picture spans, and spannableFilter
 * does it for any Spannable a caller passes in.
 */
package com.cyvimex.baofengshenghuowang.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.sj.emoji.EmojiDisplayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 表情文字（如"[微笑]"）显示为表情图片（assets/xhsemoji/）
 */
public class XhsFilter extends EmoticonFilter {
    public static final String ASSETS_DIR = "xhsemoji/";
    /** 表情文字 -> assets中的图片 */
    public static final Map<String, String> XHS_EMOTICONS;
    /**
     * Matches a bracketed run of ASCII letters, digits or CJK ideographs; a match whose name is
     * missing from the table is found but gets no picture.
     */
    private static final Pattern XHS_RANGE = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");

    static {
        Map<String, String> map = new LinkedHashMap<>();
        String[] names = {"微笑", "大笑", "害羞", "哭", "生气", "惊讶", "点赞", "爱心"};
        for (int i = 0; i < names.length; i++) {
            // Numbering starts at one: the first name maps to xhsemoji/xhs_1.png and the eighth to
            // xhsemoji/xhs_8.png.
            map.put("[" + names[i] + "]", ASSETS_DIR + "xhs_" + (i + 1) + ".png");
        }
        // Wrapped as unmodifiable so that callers cannot change the shared public table.
        XHS_EMOTICONS = Collections.unmodifiableMap(map);
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Spannable spannable = editText.getText();
        if (spannable == null) {
            return;
        }
        int fontSize = EmoticonsKeyboardUtils.getFontHeight(editText);
        // 整段重新匹配：删除或插入可能拆开或拼成表情文字
        clearSpans(spannable, 0, spannable.length());
        span(editText.getContext(), spannable, spannable.toString(), fontSize);
    }

    /**
     * 把text中的表情文字在spannable的相同位置显示为图片
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize,
                                            EmojiDisplayListener emojiDisplayListener) {
        if (spannable == null || text == null) {
            return spannable;
        }
        span(context, spannable, text.toString(), fontSize);
        return spannable;
    }

    private static void span(Context context, Spannable spannable, String text, int fontSize) {
        Matcher m = XHS_RANGE.matcher(text);
        while (m.find()) {
            // text and spannable can differ when spannableFilter is used, and setSpan past the
            // spannable's end would throw; later matches end even further out, so the scan stops
            // here.
            if (m.end() > spannable.length()) {
                break;
            }
            String asset = XHS_EMOTICONS.get(m.group());
            Drawable drawable = asset == null ? null : loadDrawable(context, asset);
            if (drawable != null) {
                // Sets a square box of the font height, so a 40 px font gives a 40 by 40 picture;
                // at zero or below, the picture's own height is used.
                int size = fontSize > 0 ? fontSize : drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, size, size);
                // With exclusive edges, text typed right before or after the picture stays out of
                // its span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void clearSpans(Spannable spannable, int start, int end) {
        for (ImageSpan span : spannable.getSpans(start, end, ImageSpan.class)) {
            spannable.removeSpan(span);
        }
    }

    private static Drawable loadDrawable(Context context, String asset) {
        InputStream in = null;
        try {
            in = context.getAssets().open(asset);
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            // An asset that cannot be opened gives null, so span leaves that match as plain text.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
