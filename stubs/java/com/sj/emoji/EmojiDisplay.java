// Stand-in for the sj emoji library's EmojiDisplay (XhsEmoticonsKeyboard): finds the emoji in a text.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

public class EmojiDisplay {

    /** Without a listener the emoji stay as characters, which Android's own emoji font draws. */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize) {
        return spannableFilter(context, spannable, text, fontSize, null);
    }

    /** Hands each emoji of text (as hex code point and its range) to the listener. */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize,
                                            EmojiDisplayListener listener) {
        if (listener == null || text == null) {
            return spannable;
        }
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            int next = i + Character.charCount(cp);
            if (isEmoji(cp)) {
                listener.onEmojiDisplay(context, spannable, Integer.toHexString(cp), fontSize, i, next);
            }
            i = next;
        }
        return spannable;
    }

    static boolean isEmoji(int cp) {
        return (cp >= 0x1F300 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF);
    }
}
