// Stand-in for the sj emoji library's DefEmoticons (XhsEmoticonsKeyboard): the emoji the keyboard offers.
package com.sj.emoji;

public class DefEmoticons {
    /** The Unicode "Emoticons" block, U+1F600 to U+1F64F. */
    public static final EmojiBean[] sEmojiArray = new EmojiBean[0x50];

    static {
        for (int i = 0; i < sEmojiArray.length; i++) {
            sEmojiArray[i] = new EmojiBean(new String(Character.toChars(0x1F600 + i)));
        }
    }
}
