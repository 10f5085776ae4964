/*
 * Builds its whole screen in code: a black FrameLayout holding a SafeViewPager of PhotoViews and a
 * page counter at the bottom. The url list and start position arrive through the intent extras set
 * by startImagePagerActivity. The adapter loads each page with Glide when the pager creates it and
 * clears the load when the page is destroyed, while the page listener keeps the counter in step.
 */
package com.cyvimex.common.imagePager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图：可左右滑动、缩放的图片列表，单击关闭
 */
public class BigImagePagerActivity extends Activity {
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    private List<String> imgUrls;
    private TextView indicator;

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra accepts only that type,
     * so later changes to the caller's list do not reach the new screen.
     */
    public static void startImagePagerActivity(Activity activity, List<String> imgUrls, int position) {
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra becomes an empty list, so the adapter and the counter can still read its
        // size.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        // Clamps the start page into range: with 3 urls, 5 becomes 2 and -1 becomes 0; with none,
        // the upper bound -1 is raised back to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(INTENT_POSITION, 0), imgUrls.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new SafeViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        root.addView(indicator, lp);
        setContentView(root);

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(position);
        // Also called directly because setCurrentItem reports no selection when the start page is
        // already the current one, as with position 0.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // The counter is hidden for zero or one image, but its text is still set, for example to
        // 1/1.
        indicator.setVisibility(imgUrls.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.setText((position + 1) + "/" + imgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity
            // comparison matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // fitCenter shows the whole image before any zoom, and the activity, not the
            // container, scopes the Glide request.
            Glide.with(BigImagePagerActivity.this).load(imgUrls.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Glide.clear cancels any load still running for the view and releases its image
            // before the view leaves the pager.
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    }

    /** 缩放手势与翻页同时发生时PhotoView会让ViewPager抛出IllegalArgumentException，忽略该次事件 */
    private static class SafeViewPager extends ViewPager {
        SafeViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // Returning false leaves the event to the child, so the pinch goes on instead of
                // the exception ending the app.
                return false;
            }
        }
    }
}
