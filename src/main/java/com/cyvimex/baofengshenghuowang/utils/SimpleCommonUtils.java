/*
 * Connects the emoticon keyboard to its text field. A filter shows emoticon codes as images in the
 * input, getCommonAdapter builds two pages of emoticons (emoji, and images from the XhsFilter code
 * table), and delClick acts as the delete key. The page and delClick both use
 * XhsFilter.XHS_EMOTICONS, so a code added there is both offered and deleted as one unit.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.filter.XhsFilter;
import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * 表情键盘：输入框的表情显示、表情面板的数据、删除键
 */
public class SimpleCommonUtils {

    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
        etContent.addEmoticonFilter(new XhsFilter());
    }

    /** 表情面板：emoji一组，表情图片一组 */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        List<EmojiBean> emojis = new ArrayList<>(Arrays.asList(DefEmoticons.sEmojiArray));
        pageSetAdapter.add(new PageSetEntity<>(emojis, true, emoticonClickListener));
        List<EmoticonEntity> xhs = new ArrayList<>();
        for (Map.Entry<String, String> entry : XhsFilter.XHS_EMOTICONS.entrySet()) {
            // Each image loads from the assets folder, and its map key is the code that gets
            // inserted into the text.
            xhs.add(new EmoticonEntity("assets://" + entry.getValue(), entry.getKey()));
        }
        pageSetAdapter.add(new PageSetEntity<>(xhs, true, emoticonClickListener));
        return pageSetAdapter;
    }

    /** 删除光标前的一个表情文字（如"[微笑]"）或一个字符（emoji按一个字符） */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        // getSelectionStart is -1 when there is no cursor and 0 at the very start; in both cases
        // nothing is deleted.
        if (text == null || end <= 0) {
            return;
        }
        String before = text.subSequence(0, end).toString();
        // By default one code point is removed, so an emoji stored as a surrogate pair loses both
        // of its chars.
        int start = end - Character.charCount(before.codePointBefore(end));
        if (before.endsWith("]")) {
            int open = before.lastIndexOf('[');
            // A bracketed code is removed whole only if it is a key in the table; for "a[x]" where
            // "[x]" is not a key, only "]" is deleted.
            if (open >= 0 && XhsFilter.XHS_EMOTICONS.containsKey(before.substring(open))) {
                start = open;
            }
        }
        text.delete(start, end);
    }
}
