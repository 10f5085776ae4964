/*
 * Binds SplashActivity2's six view fields to the views with matching ids, found through the
 * ButterKnife finder, and clears them again. bind must run after the layout exists and before any
 * of the fields are read; unbind leaves every field null.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class SplashActivity2$$ViewBinder<T extends SplashActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and castView converts the found View to
        // the field's declared type, so a layout missing any of these six ids stops binding.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.page1, "field 'page1'");
        target.page1 = finder.castView(view, R.id.page1, "field 'page1'");
        view = finder.findRequiredView(source, R.id.page2, "field 'page2'");
        target.page2 = finder.castView(view, R.id.page2, "field 'page2'");
        view = finder.findRequiredView(source, R.id.page3, "field 'page3'");
        target.page3 = finder.castView(view, R.id.page3, "field 'page3'");
        view = finder.findRequiredView(source, R.id.page4, "field 'page4'");
        target.page4 = finder.castView(view, R.id.page4, "field 'page4'");
        view = finder.findRequiredView(source, R.id.yuan_layout, "field 'yuan_layout'");
        target.yuan_layout = finder.castView(view, R.id.yuan_layout, "field 'yuan_layout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops this target's references to the views, so reading one after
        // unbind gives null.
        target.viewPager = null;
        target.page1 = null;
        target.page2 = null;
        target.page3 = null;
        target.page4 = null;
        target.yuan_layout = null;
    }
}
