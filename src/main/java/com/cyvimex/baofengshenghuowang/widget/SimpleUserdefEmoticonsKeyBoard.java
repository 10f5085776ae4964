/*
 * Customises the XhsEmoticonsKeyBoard input bar with a like button, a share button and its own
 * edit field, and changes how the face and multimedia panels switch. Function key -1 is the
 * emoticon panel and -2 the multimedia panel, which is always sized to APPS_HEIGHT dp. A text
 * watcher shows the send button only while there is text, and shows the share button otherwise. A
 * touch listener blocks focus on the edit field when the login or mobile checks fail.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

public class SimpleUserdefEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {
    protected ImageView btn_like;
    protected ImageView btn_share;
    protected EmoticonsEditText et_chat;
    /**
     * Given in dp and turned into pixels with dip2px each time the multimedia panel height is set.
     */
    public final int APPS_HEIGHT = 120;
    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateKeyboardBar() {
        // The custom bar layout is inflated straight into this view, and the fields below are
        // looked up from it.
        mInflater.inflate(R.layout.view_keyboard_userdef, this);

        btn_like = (ImageView) findViewById(R.id.btn_like);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        et_chat = (EmoticonsEditText) findViewById(R.id.et_chat);
        et_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send and share take turns in the same place: typing any character shows send and
                // hides share, and clearing the text reverses this.
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    btn_share.setVisibility(View.GONE);
                    mBtnSend.setBackgroundResource(R.drawable.btn_send_bg);
                } else {
                    mBtnSend.setBackgroundResource(R.drawable.btn_send_bg_disable);
                    btn_share.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void initEditView(){
        super.initEditView();
        et_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning true consumes ACTION_DOWN, so the edit field gets no focus or
                    // keyboard when the user is not logged in or the mobile check returns true.
                    if (!BaseUtil.checkLoginForResult(getContext())
                            || BaseUtil.checkUserMobileOptional(SimpleUserdefEmoticonsKeyBoard.this.getContext())) {
                        return true;
                    }
                    // Focusability is switched on only on the first touch that passes the checks;
                    // returning false afterwards lets the field handle the touch normally.
                    if (!et_chat.isFocused()) {
                        et_chat.setFocusable(true);
                        et_chat.setFocusableInTouchMode(true);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected View inflateFunc() {
        // Inflated with no parent; the base keyboard is left to attach the returned view.
        return mInflater.inflate(R.layout.view_func_emoticon_userdef, null);
    }

    /** 重置状态 */
    @Override
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        // Besides closing the soft keyboard, it hides every panel and puts the face button back to
        // its normal icon.
        mLyKvml.hideAllFuncView();
        mBtnFace.setImageResource(R.drawable.icon_face_nomal);
    }

    @Override
    public void onFuncChange(int key) {
        // While the emoticon panel (-1) is open, the face button shows the soft-keyboard icon so
        // the user can switch back; any other key restores the face icon.
        if (-1 == key) {
            mBtnFace.setImageResource(R.drawable.chatting_softkeyboard);
        } else {
            mBtnFace.setImageResource(R.drawable.icon_face_nomal);
        }
        checkVoice();
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Closing the soft keyboard while the multimedia panel (-2) is current sets the panel
        // height back to APPS_HEIGHT.
        if(mLyKvml.getCurrentFuncKey()==-2){
            setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
        }
    }

    @Override
    protected void showText() {
        mEtChat.setVisibility(View.VISIBLE);
        mBtnFace.setVisibility(View.VISIBLE);
        mBtnVoice.setVisibility(GONE);
    }

    @Override
    protected void showVoice() {
        mEtChat.setVisibility(View.GONE);
        mBtnFace.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.VISIBLE);
        // reset() closes the keyboard and every panel, so nothing stays open while voice input is
        // shown.
        reset();
    }

    @Override
    protected void checkVoice() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_voice_or_text) {
            // From text to voice the button shows the keyboard icon; back to text it shows none again,
            // as the bar's layout gives it.
            if (mEtChat.isShown()) {
                mBtnVoiceOrText.setImageResource(R.drawable.chatting_softkeyboard);
                showVoice();
            } else {
                mBtnVoiceOrText.setImageDrawable(null);
                showText();
            }

        } else if (i == R.id.btn_face) {
            toggleFuncView(-1);

        } else if (i == R.id.btn_multimedia) {
            toggleFuncView(-2);
            // The height is set after toggling so the multimedia panel is always APPS_HEIGHT,
            // whatever height the panel had before.
            setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));

        }
    }

    public ImageView getBtn_like() {
        return btn_like;
    }

    public void setBtn_like(ImageView btn_like) {
        this.btn_like = btn_like;
    }

    public ImageView getBtn_share() {
        return btn_share;
    }

    public void setBtn_share(ImageView btn_share) {
        this.btn_share = btn_share;
    }
}
