package com.cyvimex.baofengshenghuowang.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * The bar above every screen: on the theme's gradient, a left button (back by default, which
 * finishes the screen; or the user's avatar, or a close image), an optional left text, a centred
 * title or tab strip, and one right button (an image or a text). A second tab strip can sit under it.
 */
public class CommonTitleBar extends LinearLayout {
    public RelativeLayout lay_image_back;
    public ImageView image_right;
    public SlidingTabLayout mine_tablayout;
    private ImageView image_back;
    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_right;
    private View lay_image_right;
    private View lay_tv_right;
    private SlidingTabLayout biu_tablayout;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.common_title_bar, this);
        lay_image_back = (RelativeLayout) findViewById(R.id.lay_image_back);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        biu_tablayout = (SlidingTabLayout) findViewById(R.id.biu_tablayout);
        lay_image_right = findViewById(R.id.lay_image_right);
        image_right = (ImageView) findViewById(R.id.image_right);
        lay_tv_right = findViewById(R.id.lay_tv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        mine_tablayout = (SlidingTabLayout) findViewById(R.id.mine_tablayout);
        if (!isInEditMode()) {
            setBackground(BaseUtil.getTitleColor());
        }
        setBack();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(VISIBLE);
    }

    /** The left button goes back: it finishes the screen. */
    public void setBack() {
        setLeftImage(R.mipmap.btn_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /** The left button is a close image that finishes the screen. */
    public void setLeftCloseImage() {
        setLeftImage(R.mipmap.btn_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    public void setLeftImage(int resId, OnClickListener listener) {
        image_back.setImageResource(resId);
        lay_image_back.setOnClickListener(listener);
        lay_image_back.setVisibility(VISIBLE);
    }

    /**
     * The left button shows the logged-in user's avatar and opens the personal page; logged out,
     * it shows the default avatar and opens the login.
     */
    public void setUser() {
        lay_image_back.setVisibility(VISIBLE);
        if (BaseUtil.isLogin()) {
            ImageLoaderUtils.displayCircle(getContext(), image_back, AppApplication.getUserItem().getAvatar());
        } else {
            image_back.setImageResource(R.drawable.toux2);
        }
        lay_image_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isLogin()) {
                    getContext().startActivity(new Intent(getContext(), PersonIndexActivity.class));
                } else {
                    BaseUtil.checkLogin(getContext());
                }
            }
        });
    }

    public void setLeftText(String text, OnClickListener listener) {
        tv_left.setText(text);
        tv_left.setOnClickListener(listener);
        tv_left.setVisibility(VISIBLE);
    }

    public void setLeftGone() {
        lay_image_back.setVisibility(GONE);
    }

    public void setLeftAllGone() {
        lay_image_back.setVisibility(GONE);
        tv_left.setVisibility(GONE);
    }

    /** Moves the title from the centre to the left, right after the left button and text. */
    public void setLefttoLeft() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_left);
        params.leftMargin = 0;
        tv_title.setGravity(Gravity.LEFT);
        tv_title.setLayoutParams(params);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        image_right.setImageResource(resId);
        lay_image_right.setOnClickListener(listener);
        lay_image_right.setVisibility(VISIBLE);
        lay_tv_right.setVisibility(GONE);
    }

    public void setRightText(String text, OnClickListener listener) {
        tv_right.setText(text);
        lay_tv_right.setOnClickListener(listener);
        lay_tv_right.setVisibility(VISIBLE);
        lay_image_right.setVisibility(GONE);
    }

    public void hidRight() {
        lay_image_right.setVisibility(GONE);
        lay_tv_right.setVisibility(GONE);
    }

    /** The personal-centre look: a white bar with a dark title and right text. */
    public void setMyCenterTitleStyle(String title) {
        setTitle(title);
        setBackgroundColor(Color.WHITE);
        int dark = Color.parseColor("#333333");
        tv_title.setTextColor(dark);
        tv_left.setTextColor(dark);
        tv_right.setTextColor(dark);
    }

    /** The title gives way to the pager's page titles. */
    public void setBiuTabLayout(ViewPager viewPager) {
        tv_title.setVisibility(GONE);
        biu_tablayout.setVisibility(VISIBLE);
        biu_tablayout.setViewPager(viewPager);
    }

    /** Shows a tab strip under the bar over the fragments, which it puts in the pager. */
    public void setMenberTitleBarStyle(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        mine_tablayout.setVisibility(VISIBLE);
        mine_tablayout.setViewPager(viewPager, titles, activity, fragments);
    }

    private void finishActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
