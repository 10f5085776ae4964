// Stand-in for XhsEmoticonsKeyboard's EmoticonFilter: restyles the text of an EmoticonsEditText as it changes.
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
