// Stand-in for youth Banner (com.youth.banner.Banner): a RelativeLayout with a ViewPager of images, a title and dot indicator, auto-play.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches do not pause auto-play in this stub, unlike the youth Banner, which stops it while a
 * finger is down and starts it again on release.
 */
public class Banner extends RelativeLayout {
    // styles: 0 none, 1 dots, 2 number, 3 number + title, 4 dots + title, 5 title with dots in one bar
    private static final long DELAY_MS = 2000;

    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final TextView numberView;
    private final LinearLayout dots;
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int style;
    private int selectColor = Color.WHITE;
    private int unselectColor = Color.GRAY;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (!autoPlay || count < 2) return;
            // Past the last image this smooth-scrolls back to the first across every page between
            // them. The youth Banner instead keeps moving forward, through an extra copy of the
            // first page placed after the last.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(0x44000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        bar.addView(numberView);
        dots = new LinearLayout(context);
        bar.addView(dots);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_BOTTOM, viewPager.getId());
        addView(bar, barParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setSelectBackcolor(int color) {
        selectColor = color;
    }

    public void setUnselectBackcolor(int color) {
        unselectColor = color;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) images.addAll(imageList);
        return this;
    }

    public Banner setBannerTitles(List<String> titleList) {
        titles.clear();
        if (titleList != null) titles.addAll(titleList);
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    /** Shows the images given so far and starts auto-play. */
    public Banner start() {
        viewPager.setAdapter(new ImagesAdapter());
        dots.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            dots.addView(dot, lp);
        }
        showIndicator(0);
        startAutoPlay();
        return this;
    }

    public void updateBannerStyle(int bannerStyle) {
        style = bannerStyle;
        showIndicator(viewPager.getCurrentItem());
    }

    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(next);
        postDelayed(next, DELAY_MS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(next);
    }

    private void showIndicator(int position) {
        boolean withTitle = style >= 3 && position < titles.size();
        boolean withDots = style == 1 || style == 4 || style == 5;
        boolean withNumber = style == 2 || style == 3;
        titleView.setText(withTitle ? titles.get(position) : null);
        titleView.setVisibility(withTitle ? VISIBLE : INVISIBLE);
        numberView.setText((position + 1) + "/" + images.size());
        numberView.setVisibility(withNumber ? VISIBLE : GONE);
        dots.setVisibility(withDots ? VISIBLE : GONE);
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? selectColor : unselectColor);
            dots.getChildAt(i).setBackground(shape);
        }
        bar.setVisibility(withTitle || withDots || withNumber ? VISIBLE : GONE);
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) imageLoader.displayImage(container.getContext(), images.get(position), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
