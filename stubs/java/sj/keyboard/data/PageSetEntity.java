// Stand-in for XhsEmoticonsKeyboard's page set: one set of emoticons (EmojiBean or EmoticonEntity) in the panel.
package sj.keyboard.data;

import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetEntity<T> {
    private final List<T> emoticonList;
    private final boolean showDelBtn;
    private final EmoticonClickListener emoticonClickListener;

    public PageSetEntity(List<T> emoticonList, boolean showDelBtn, EmoticonClickListener emoticonClickListener) {
        this.emoticonList = emoticonList;
        this.showDelBtn = showDelBtn;
        this.emoticonClickListener = emoticonClickListener;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public EmoticonClickListener getEmoticonClickListener() {
        return emoticonClickListener;
    }
}
