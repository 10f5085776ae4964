// Stand-in for XhsEmoticonsKeyboard's FuncLayout: the keyboard's function area, one panel per key, at most one shown.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {
    private static final int NONE = Integer.MIN_VALUE;
    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListeners = new ArrayList<>();
    private int mCurrentFuncKey = NONE;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        mFuncViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the panel of key alone; false when there is no such panel. */
    public boolean showFuncView(int key) {
        if (mFuncViews.get(key) == null) {
            return false;
        }
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        setVisibility(VISIBLE);
        notifyFuncPop(getLayoutParams() != null ? getLayoutParams().height : getHeight());
        return true;
    }

    public void hideAllFuncView() {
        boolean wasShown = getVisibility() == VISIBLE;
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(GONE);
        }
        mCurrentFuncKey = NONE;
        setVisibility(GONE);
        if (wasShown) {
            notifyFuncClose();
        }
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mListeners.add(listener);
    }

    public void notifyFuncPop(int height) {
        for (OnFuncKeyBoardListener l : mListeners) {
            l.OnFuncPop(height);
        }
    }

    public void notifyFuncClose() {
        for (OnFuncKeyBoardListener l : mListeners) {
            l.OnFuncClose();
        }
    }

    /** The function area or the soft keyboard opened (height in px), or both closed. */
    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
