/*
 * setViewPager registers the layout as the pager's page listener and calls notifyDataSetChanged,
 * which fills one LinearLayout with a TextView for each adapter page. From then on the pager
 * drives two shared fields, mCurrentTab and mCurrentPositionOffset. onPageScrolled and
 * onPageSelected update them and recolour the titles through updateTabSelection, and the resulting
 * redraw lets onDraw place the indicator from those fields. notifyDataSetChanged reads mViewPager,
 * so it may only be called after setViewPager; the colour setters work at any time.
 */
package com.cyvimex.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tab titles over a ViewPager: a tap on a title turns the pager to its page, and a line
 * under the current title follows the pager while it turns. Titles come from the pager adapter's
 * page titles; when they are wider than the strip, the strip scrolls to keep the current one in view.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    /**
     * The index of the left page of the pair on screen while the pager is dragged, and otherwise
     * the selected page.
     */
    private int mCurrentTab;
    /**
     * The fraction, from 0 to 1, of the way from mCurrentTab to the next page, as reported by
     * onPageScrolled.
     */
    private float mCurrentPositionOffset;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.parseColor("#AAFFFFFF");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the titles are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where the
        // indicator is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mIndicatorPaint.setColor(Color.WHITE);
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabSelection();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /** Shows the pages of the pager's adapter, titled by its page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Detaching from the old pager stops it from moving this strip after the switch.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        mCurrentPositionOffset = 0;
        notifyDataSetChanged();
    }

    /** Gives the pager an adapter over the fragments, titled in order by titles, and shows it. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        // titles must have at least as many entries as fragments, since getPageTitle indexes it by
        // page position when the tabs are built.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(vp);
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with WRAP_CONTENT shares any spare width equally among the tabs on top of
            // their own text widths; when the titles overflow there is no spare width and the
            // strip scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // For example, a tab at left 300 with width 100, offset 0.5 and strip width 400 gives
            // 300 + 50 - 150 = 200, which keeps the sliding position near the middle of the strip;
            // smoothScrollTo clamps the value to the scroll range.
            int offset = (int) (positionOffset * tab.getWidth());
            smoothScrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
        updateTabSelection();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null || isInEditMode()) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Between pages each edge moves linearly toward the next tab's edge: current 0..100, next
        // 100..260 and offset 0.5 give 50..180.
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // Insetting each side by a quarter puts the line under the middle half of the tab, here
        // 82.5..147.5, along the bottom mIndicatorHeight pixels.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - mIndicatorHeight, right - inset, getHeight(), mIndicatorPaint);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 2dp at density 2.75 is 5.5, which gives 6.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
