/*
 * A compact badge that shows a user's level or group title on a gender-coloured background from a
 * UserGroupBean. Each constructor calls initView, which loads a bundled font and inflates the
 * badge layout into this frame once. setData must run after construction: it hides the whole badge
 * for a null bean; otherwise it picks the background from the gender, then shows either the level
 * number or the group title depending on the type.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.UserGroupBean;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Describe:自定义用户等级
 */

public class LevelView extends AutoFrameLayout {

    /**
     * Loaded from assets on every construction; applied to the level icon and value only when
     * setData receives a non-null bean.
     */
    private Typeface font;
    private AutoRelativeLayout left_level_bg;
    private LinearLayout left_level_user;
    private TextView left_level_admin;
    private TextView level_icon;
    private TextView left_level_value;

    public LevelView(Context context) {
        super(context);
        initView();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/userlevel.ttf");
        // Inflated with no parent, so the layout's own root is kept and is then attached as this
        // frame's single child by addView.
        View view = inflate(getContext(), R.layout.user_level_lay, null);
        left_level_bg = (AutoRelativeLayout) view.findViewById(R.id.left_level_bg);
        left_level_user = (LinearLayout) view.findViewById(R.id.left_level_user);
        left_level_admin = (TextView) view.findViewById(R.id.left_level_admin);
        level_icon = (TextView) view.findViewById(R.id.level_icon);
        left_level_value = (TextView) view.findViewById(R.id.left_level_value);

        addView(view);
    }

    public void setData(UserGroupBean groupBean) {
        if (groupBean != null) {
            setVisibility(VISIBLE);
            level_icon.setTypeface(font);
            left_level_value.setTypeface(font);
            String gender = groupBean.getGender();
            // Gender "0", null or blank gives the neutral background, "1" and "2" pick the other
            // two; any other value leaves the previous background in place.
            if (TextUtils.equals(gender, "0") || StringUtils.isBlank(gender)) {
                left_level_bg.setBackgroundResource(R.drawable.user_group_secret);
            } else if (TextUtils.equals(gender, "1")) {
                left_level_bg.setBackgroundResource(R.drawable.user_group_male);
            } else if (TextUtils.equals(gender, "2")) {
                left_level_bg.setBackgroundResource(R.drawable.user_group_female);
            }

            String type = groupBean.getType();
            // A "member" type shows the level row with the numeric level; any other non-blank type
            // shows the group title instead; a blank type leaves both rows as they were.
            if (TextUtils.equals(type, "member")) {
                left_level_admin.setVisibility(GONE);
                left_level_user.setVisibility(VISIBLE);
                left_level_value.setText(groupBean.getLevel());
            } else if (!StringUtils.isBlank(type)) {
                left_level_admin.setVisibility(VISIBLE);
                left_level_user.setVisibility(GONE);
                left_level_admin.setText(groupBean.getGrouptitle());
            }
        } else {
            // A null bean hides the badge and leaves every child view untouched.
            setVisibility(GONE);
        }
    }
}
