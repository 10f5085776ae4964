// Stand-in for XhsEmoticonsKeyboard's XhsEmoticonsKeyBoard (with the app's extra members): an input bar over a function area.
package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * A subclass may inflate its own bar in inflateKeyboardBar(); its views are then found by the id names
 * et_chat, btn_send, btn_face, btn_voice, btn_voice_or_text, btn_multimedia and ly_kvml (a FuncLayout,
 * added below the bar when absent). inflateFunc() gives the emoticon panel (key -1); setAdapter() fills
 * its view_epv child, or the panel itself.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    private static final int FUNC_EMOTICON = -1;
    private static final int FUNC_APPS = -2;

    protected LayoutInflater mInflater;
    protected ImageView mBtnVoiceOrText;
    protected Button mBtnVoice;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;

    private View mBtnMultimedia;
    private ViewGroup mEmoticonHost;
    private CharSequence mDefaultHint;
    private int mEnableColor;
    private boolean mBackNotDismiss;
    private boolean mSoftKeyboardOpen;

    /**
     * The library's keyboard extends an auto-height layout that tracks the soft keyboard's height.
     * This stub is a plain LinearLayout and detects the soft keyboard itself through a global
     * layout listener.
     */
    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
        initEditView();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                watchSoftKeyboard();
            }
        });
    }

    /** The plain bar: edit field, face button, send button. */
    protected void inflateKeyboardBar() {
        Context c = getContext();
        int pad = EmoticonsKeyboardUtils.dip2px(c, 6);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        mEtChat = new EmoticonsEditText(c);
        bar.addView(mEtChat, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBtnFace = new ImageView(c);
        GradientDrawable face = new GradientDrawable();
        face.setShape(GradientDrawable.OVAL);
        face.setColor(Color.rgb(0xF5, 0xB8, 0x00));
        mBtnFace.setImageDrawable(face);
        int size = EmoticonsKeyboardUtils.dip2px(c, 32);
        LayoutParams faceParams = new LayoutParams(size, size);
        faceParams.setMargins(pad, 0, pad, 0);
        bar.addView(mBtnFace, faceParams);
        mBtnSend = new Button(c);
        mBtnSend.setText("发送");
        bar.addView(mBtnSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initView() {
        if (mEtChat == null) mEtChat = (EmoticonsEditText) findByName("et_chat");
        if (mBtnSend == null) mBtnSend = (Button) findByName("btn_send");
        if (mBtnFace == null) mBtnFace = (ImageView) findByName("btn_face");
        if (mBtnVoice == null) mBtnVoice = (Button) findByName("btn_voice");
        if (mBtnVoiceOrText == null) mBtnVoiceOrText = (ImageView) findByName("btn_voice_or_text");
        mBtnMultimedia = findByName("btn_multimedia");
        if (mLyKvml == null) mLyKvml = (FuncLayout) findByName("ly_kvml");
        if (mLyKvml == null) {
            mLyKvml = new FuncLayout(getContext());
            addView(mLyKvml, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (View v : new View[]{mBtnFace, mBtnVoiceOrText, mBtnMultimedia}) {
            if (v != null) v.setOnClickListener(this);
        }
        mDefaultHint = mEtChat.getHint();
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void initFuncView() {
        View func = inflateFunc();
        mLyKvml.addFuncView(FUNC_EMOTICON, func);
        int epv = getResources().getIdentifier("view_epv", "id", getContext().getPackageName());
        View host = epv == 0 ? null : func.findViewById(epv);
        if (host instanceof ViewGroup) {
            mEmoticonHost = (ViewGroup) host;
        } else if (func instanceof ViewGroup) {
            mEmoticonHost = (ViewGroup) func;
        }
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), 220));
    }

    /**
     * The library's emoticon panel holds a paging view, a page indicator and a toolbar of sets.
     * This stub's default panel is an empty vertical column, which setAdapter later fills.
     */
    protected View inflateFunc() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(VERTICAL);
        return panel;
    }

    /** Tapping the field brings the soft keyboard back in place of a panel; the send button follows the text. */
    protected void initEditView() {
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mLyKvml.getVisibility() == VISIBLE) {
                    mLyKvml.hideAllFuncView();
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        updateSendButton();
    }

    private void updateSendButton() {
        boolean hasText = !TextUtils.isEmpty(mEtChat.getText());
        mBtnSend.setEnabled(hasText);
        Drawable bg = mBtnSend.getBackground();
        if (bg != null && mEnableColor != 0) {
            bg = bg.mutate();
            if (hasText) {
                bg.setColorFilter(mEnableColor, PorterDuff.Mode.SRC_IN);
            } else {
                bg.clearColorFilter();
            }
        }
    }

    private void watchSoftKeyboard() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = root.getHeight() - visible.bottom;
        boolean open = keyboardHeight > root.getHeight() / 4;
        if (open == mSoftKeyboardOpen) {
            return;
        }
        mSoftKeyboardOpen = open;
        if (open) {
            setFuncViewHeight(keyboardHeight);
            mLyKvml.hideAllFuncView();
            mLyKvml.notifyFuncPop(keyboardHeight);
        } else {
            OnSoftClose();
        }
    }

    public void OnSoftClose() {
        if (mLyKvml.getVisibility() != VISIBLE) {
            mLyKvml.notifyFuncClose();
        }
    }

    /** Shows the panel of key, or goes back to the soft keyboard when that panel is already shown. */
    protected void toggleFuncView(int key) {
        if (mLyKvml.getVisibility() == VISIBLE && mLyKvml.getCurrentFuncKey() == key) {
            mLyKvml.hideAllFuncView();
            openSoftKeyboard();
        } else if (mLyKvml.showFuncView(key)) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
            onFuncChange(key);
        }
    }

    public void onFuncChange(int key) {
        checkVoice();
    }

    protected void setFuncViewHeight(int height) {
        ViewGroup.LayoutParams params = mLyKvml.getLayoutParams();
        if (params != null) {
            params.height = height;
            mLyKvml.setLayoutParams(params);
        }
    }

    private void openSoftKeyboard() {
        mEtChat.setFocusable(true);
        mEtChat.setFocusableInTouchMode(true);
        mEtChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtChat, 0);
    }

    protected void showText() {
        mEtChat.setVisibility(VISIBLE);
        if (mBtnVoice != null) mBtnVoice.setVisibility(GONE);
    }

    protected void showVoice() {
        mEtChat.setVisibility(GONE);
        if (mBtnVoice != null) mBtnVoice.setVisibility(VISIBLE);
        reset();
    }

    /** A panel needs the text field: leave voice input. */
    protected void checkVoice() {
        if (mBtnVoice != null && mBtnVoice.getVisibility() == VISIBLE) {
            showText();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mEtChat.getVisibility() == VISIBLE) {
                showVoice();
            } else {
                showText();
            }
        } else if (v == mBtnFace) {
            toggleFuncView(FUNC_EMOTICON);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_APPS);
        }
    }

    /** Closes the soft keyboard and every panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    /** Closes the keyboard and hides the whole bar. */
    public void dismiss() {
        reset();
        setVisibility(GONE);
    }

    /** Shows the bar and opens the soft keyboard; with a name the hint reads "回复" + name, else the bar's own hint. */
    public void Show(String name) {
        setVisibility(VISIBLE);
        mEtChat.setHint(name == null ? mDefaultHint : "回复" + name);
        openSoftKeyboard();
    }

    /** The soft keyboard pans the window instead of resizing it, so the views below the bar stay under the keyboard. */
    public void Setpad() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /** The colour of the send button while there is text to send. */
    public void setEnableCol(int color) {
        mEnableColor = color;
        updateSendButton();
    }

    /** true: the back key closes the panels but leaves the bar shown; false (default): it also hides the bar. */
    public void setBackNotmiss(boolean backNotDismiss) {
        mBackNotDismiss = backNotDismiss;
    }

    /** Blocks the send button for one second against double sending. */
    public void setEnable_1s() {
        mBtnSend.setEnabled(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnSend.setEnabled(!TextUtils.isEmpty(mEtChat.getText()));
            }
        }, 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && (mLyKvml.getVisibility() == VISIBLE || (!mBackNotDismiss && mEtChat.hasFocus()))) {
            if (mBackNotDismiss) {
                reset();
            } else {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    /** Fills the emoticon panel: a grid of the first set, and a tab per set when there are several. */
    public void setAdapter(PageSetAdapter adapter) {
        if (mEmoticonHost == null || adapter == null) {
            return;
        }
        mEmoticonHost.removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        final GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        column.addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        List<PageSetEntity> sets = adapter.getPageSetEntityList();
        if (sets.size() > 1) {
            LinearLayout tabs = new LinearLayout(getContext());
            for (final PageSetEntity set : sets) {
                List<?> items = set.getEmoticonList();
                View tab = cell(items.isEmpty() ? null : items.get(0));
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPageSet(grid, set);
                    }
                });
                tabs.addView(tab, new LayoutParams(0, EmoticonsKeyboardUtils.dip2px(getContext(), 40), 1f));
            }
            column.addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mEmoticonHost.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!sets.isEmpty()) {
            showPageSet(grid, sets.get(0));
        }
    }

    private void showPageSet(GridView grid, final PageSetEntity set) {
        final List<?> items = set.getEmoticonList();
        final int count = items.size() + (set.isShowDelBtn() ? 1 : 0);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return position < items.size() ? items.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = cell(getItem(position));
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        EmoticonsKeyboardUtils.dip2px(getContext(), 40)));
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (set.getEmoticonClickListener() == null) {
                    return;
                }
                boolean isDel = position >= items.size();
                set.getEmoticonClickListener().onEmoticonClick(isDel ? null : items.get(position), 0, isDel);
            }
        });
    }

    /** An emoticon's icon when it can be loaded, else its text; null is the delete key. */
    private View cell(Object item) {
        String text;
        if (item instanceof EmoticonEntity) {
            EmoticonEntity entity = (EmoticonEntity) item;
            Drawable icon = loadIcon(entity.getIconUri());
            if (icon != null) {
                ImageView image = new ImageView(getContext());
                image.setImageDrawable(icon);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return image;
            }
            text = entity.getContent();
        } else if (item instanceof EmojiBean) {
            text = ((EmojiBean) item).emoji;
        } else {
            text = item == null ? "\u232B" : String.valueOf(item);
        }
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        view.setText(text);
        return view;
    }

    private Drawable loadIcon(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        String assets = "assets://";
        if (!uri.startsWith(assets)) {
            return Drawable.createFromPath(uri);
        }
        try (InputStream in = getContext().getAssets().open(uri.substring(assets.length()))) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            return null;
        }
    }
}
