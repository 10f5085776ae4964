// Stand-in for the sj emoji library's EmojiBean (XhsEmoticonsKeyboard): one emoji character.
package com.sj.emoji;

public class EmojiBean {
    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
