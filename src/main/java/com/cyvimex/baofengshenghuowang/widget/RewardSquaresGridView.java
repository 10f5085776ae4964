/*
 * A three-column grid of reward amounts. The last cell is a free-entry field instead of a preset.
 * The grid owns its adapter and the shared state it reads: the amount list, the selected index and
 * the icon and background drawables. Taps and focus changes go through bgSelector, which restyles
 * only the two visible cells involved and then moves the selected index. setCrash swaps the icon
 * set and decimal-input mode and resets the selection. getCurrentMoney reads the amount at the
 * selected index, so the typed text counts only when the free-entry cell is selected.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:悬赏标志
 */

public class RewardSquaresGridView extends GridView {

    /**
     * Index into mData of the chosen amount; 0 picks the first preset, and mData.size() - 1 means
     * the free-entry cell is chosen.
     */
    private int mSelectedPostion = 0;
    private List<String> mData;
    private Drawable mDrawableLeft;
    private Drawable mDrawableLeftSelected;
    private Drawable mBgDrawable;
    private Drawable mBgDrawableSelected;
    /**
     * True selects the crash icon pair and lets the free-entry field accept decimals; false
     * selects the point icons and whole numbers only.
     */
    private boolean crash = true;
    /**
     * Set by setCrash so that the next binding of the last cell empties the typed text; getView
     * clears it again once it has done so.
     */
    private boolean change = false;

    public RewardSquaresGridView(Context context) {
        super(context);
        init();
    }

    public RewardSquaresGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardSquaresGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RewardSquaresGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * The list and drawables are built before the adapter is set, because getView reads mData and
     * all four drawables directly.
     */
    void init() {
        initData();
        initDrawable();
        initBgDrawable();
        setNumColumns(3);
        setAdapter(new RewardSquaresAdapter());
        setHorizontalSpacing((int) BaseUtil.AutoPX(30, getContext()));
        setVerticalSpacing((int) BaseUtil.AutoPX(30, getContext()));
    }

    void initData() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if (mData.size() <= 0) {
            for (int i = 0; i < 6; i++) {
                // Builds six entries: index 0 gives "1", indices 1 to 4 give i * 5 ("5", "10",
                // "15", "20"), and index 5 gives "-1" as the value of the free-entry cell until
                // something is typed.
                mData.add(i == 0 ? "1" : i < 5 ? "" + i * 5 : "-1");
            }
        }
    }

    void initDrawable() {
        mDrawableLeft = getContext().getResources().getDrawable(crash ? R.mipmap.icon_reward_crash_default : R.mipmap.icon_reward_point_default);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is sized to its
        // intrinsic dimensions here.
        mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
        mDrawableLeftSelected = getContext().getResources().getDrawable(crash ? R.mipmap.icon_reward_crash : R.mipmap.icon_reward_point);
        mDrawableLeftSelected.setBounds(0, 0, mDrawableLeftSelected.getIntrinsicWidth(), mDrawableLeftSelected.getIntrinsicHeight());
    }

    void initBgDrawable() {
        mBgDrawable = getContext().getResources().getDrawable(R.drawable.shape_fillet_reward);
        mBgDrawableSelected = getContext().getResources().getDrawable(R.drawable.shape_fillet_reward_selected);
    }

    /**
     * Only an actual change of mode reloads the icons, resets the selection to the first preset
     * and rebinds every cell.
     */
    public void setCrash(boolean crash) {
        if (this.crash != crash) {
            this.change = true;
            this.crash = crash;
            initDrawable();
            ListAdapter mAdapter = getAdapter();
            if (mAdapter instanceof RewardSquaresAdapter) {
                mSelectedPostion = 0;
                ((RewardSquaresAdapter) mAdapter).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
    }

    /**
     * With nothing typed, selecting the free-entry cell yields "-1"; otherwise it yields the typed
     * string as entered. An empty list yields "0".
     */
    public String getCurrentMoney() {
        return mData != null && !mData.isEmpty() ? mData.get(mSelectedPostion) : "0";
    }

    class RewardSquaresAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData != null && !mData.isEmpty() ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for any position past the end instead of throwing.
            return mData != null && mData.size() - 1 >= position ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.edittext_reward, parent, false);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
                AutoUtils.autoSize(convertView);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // The free-entry cell never gets the selected background, even when it is the selected
            // index; presets get it only when selected.
            mViewHolder.rel_root.setBackground(position == mSelectedPostion && mSelectedPostion != mData.size() - 1 ? mBgDrawableSelected : mBgDrawable);

            // Consumes the change flag on the first binding of the last cell after setCrash, so
            // text typed in the old mode is dropped once.
            if (change && position == mData.size() - 1) {
                if (mViewHolder.mEditText.hasFocus()) {
                    mViewHolder.mEditText.clearFocus();
                }
                mViewHolder.mEditText.setText("");
                change = false;
            }

            mViewHolder.mEditText.setVisibility(position != mData.size() - 1 ? View.GONE : View.VISIBLE);
            if (position == mData.size() - 1) {
                // The number input class, with the decimal flag added only in crash mode.
                mViewHolder.mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | (crash ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
            }

            mViewHolder.mTextView.setVisibility(position != mData.size() - 1 ? View.VISIBLE : View.GONE);
            mViewHolder.mTextView.setTextColor(position == mSelectedPostion ? Color.WHITE : Color.parseColor("#ff3252"));
            mViewHolder.mTextView.setCompoundDrawables(position == mData.size() - 1 ? null : (position == mSelectedPostion ? mDrawableLeftSelected : mDrawableLeft), null, null, null);
            // Preset cells show their amount; the last cell's text view is hidden and blanked so
            // only the edit field shows.
            mViewHolder.mTextView.setText(position == mData.size() - 1 ? "" : ("" + mData.get(position)));

            mViewHolder.rel_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildAt takes an index among visible children, so the adapter position is
                    // shifted by the first visible position; an off-screen cell gives null and is
                    // skipped in bgSelector.
                    bgSelector(getChildAt(position - getFirstVisiblePosition()), getChildAt(mSelectedPostion - getFirstVisiblePosition()), position);
                }
            });

            mViewHolder.mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The hint is removed while the field has focus and restored when it loses
                    // focus.
                    if (v instanceof EditText) {
                        ((EditText) v).setHint(hasFocus ? "" : "任意赏");
                    }
                    if (hasFocus) {
                        // Focusing the edit field is how the free-entry cell becomes selected,
                        // since a tap may land on the field instead of the root.
                        bgSelector(getChildAt(position - getFirstVisiblePosition()), getChildAt(mSelectedPostion - getFirstVisiblePosition()), position);
                    } else {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && imm.isActive(v)) {
                            imm.hideSoftInputFromWindow(getWindowToken(), 0);
                        }
                    }
                }
            });

            mViewHolder.mEditText.removeTextChangedListener(mViewHolder.mWatcher); // the last binding's, with its position
            mViewHolder.mEditText.addTextChangedListener(mViewHolder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For "1.234", posDot is 1 and three digits follow, so the character at index
                    // 4 is deleted, leaving "1.23". A leading dot (posDot 0) is not checked.
                    if (crash) {
                        String temp = s.toString();
                        int posDot = temp.indexOf(".");
                        // keep at most two digits after the decimal point
                        if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }
                    // Stores the typed text as the last entry of mData, which getCurrentMoney then
                    // returns when this cell is selected.
                    if (position == mData.size() - 1) {
                        try {
                            mData.set(position, s.toString());
                        } catch (NumberFormatException e) {
                            mData.set(position, "-1");
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Does nothing if the position is already selected. Otherwise it styles the new cell as
         * selected and the old cell as unselected, then records the new index.
         */
        void bgSelector(View mCurrentView, View mLastView, int position) {
            if (position != mSelectedPostion) {
                RelativeLayout rel_root_c = null;
                TextView mTextView_c = null;
                RelativeLayout rel_root_l = null;
                TextView mTextView_l = null;
                EditText mEditText_l = null;

                // The free-entry cell keeps its own styling, so only a preset cell is given the
                // white text, selected icon and selected background.
                if (mCurrentView != null && position != mData.size() - 1) {
                    rel_root_c = (RelativeLayout) mCurrentView.findViewById(R.id.rel_root);
                    mTextView_c = (TextView) mCurrentView.findViewById(R.id.mTextView);
                }

                if (mTextView_c != null) {
                    mTextView_c.setTextColor(Color.WHITE);
                    mTextView_c.setCompoundDrawables(mDrawableLeftSelected, null, null, null);
                }
                if (rel_root_c != null) rel_root_c.setBackground(mBgDrawableSelected);

                if (mLastView != null && mSelectedPostion != mData.size() - 1) {
                    rel_root_l = (RelativeLayout) mLastView.findViewById(R.id.rel_root);
                    mTextView_l = (TextView) mLastView.findViewById(R.id.mTextView);
                }
                if (mTextView_l != null) {
                    mTextView_l.setTextColor(Color.parseColor("#ff3252"));
                    mTextView_l.setCompoundDrawables(mDrawableLeft, null, null, null);
                }
                if (rel_root_l != null) rel_root_l.setBackground(mBgDrawable);
                // When leaving the free-entry cell, its field loses focus, which through the focus
                // listener restores the hint and hides the keyboard.
                if (mLastView != null && mSelectedPostion == mData.size() - 1)
                    mEditText_l = (EditText) mLastView.findViewById(R.id.mEditText);
                if (mEditText_l != null && mSelectedPostion == mData.size() - 1) {
                    mEditText_l.clearFocus();
                }

                // Updated last, because the lookups above need the previous index to find the cell
                // to restyle.
                mSelectedPostion = position;
            }
        }

        class ViewHolder {

            RelativeLayout rel_root;
            EditText mEditText;
            TextView mTextView;
            TextWatcher mWatcher;

            public ViewHolder(View mView) {
                if (mView != null) {
                    rel_root = (RelativeLayout) mView.findViewById(R.id.rel_root);
                    mEditText = (EditText) mView.findViewById(R.id.mEditText);
                    mTextView = (TextView) mView.findViewById(R.id.mTextView);
                }
            }
        }
    }

}
