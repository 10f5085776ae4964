// Stand-in for XhsEmoticonsKeyboard's EmoticonClickListener: a tap on an emoticon (o) or on the delete key.
package sj.keyboard.interfaces;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
