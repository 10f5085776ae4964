/*
 * Binds the eight views that BbsIndexFragment marks with @Bind, through ButterKnife's ViewBinder
 * interface. bind looks up each id in the source via the finder and stores the view, cast to the
 * field's type, in the fragment; unbind sets the same eight fields back to null. The fragment's
 * view fields are therefore usable only between these two calls.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.baofengshenghuowang.widget.ScrollableLayout;
import com.cyvimex.tablayout.SlidingTabLayout;

public class BbsIndexFragment$$ViewBinder<T extends BbsIndexFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, and castView reports the same name when the view has another type, so a
        // layout mismatch shows up at bind time rather than as a later null.
        View view;
        view = finder.findRequiredView(source, R.id.commonTitleBar, "field 'commonTitleBar'");
        target.commonTitleBar = finder.<CommonTitleBar>castView(view, R.id.commonTitleBar, "field 'commonTitleBar'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.<RecyclerView>castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.layoutAllSection, "field 'layoutAllSection'");
        target.layoutAllSection = finder.<LinearLayout>castView(view, R.id.layoutAllSection, "field 'layoutAllSection'");
        // The layout id scrollable_layout differs from the field name mScrollableLayout; the
        // quoted string only labels errors.
        view = finder.findRequiredView(source, R.id.scrollable_layout, "field 'mScrollableLayout'");
        target.mScrollableLayout = finder.<ScrollableLayout>castView(view, R.id.scrollable_layout, "field 'mScrollableLayout'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.<SlidingTabLayout>castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.btn_post, "field 'btn_post'");
        target.btn_post = finder.<FloatingActionButton>castView(view, R.id.btn_post, "field 'btn_post'");
        view = finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
        target.img_add = finder.<ImageView>castView(view, R.id.img_add, "field 'img_add'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the fragment's references to its old views; any access
        // after unbinding meets null.
        target.commonTitleBar = null;
        target.recyclerview = null;
        target.layoutAllSection = null;
        target.mScrollableLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.btn_post = null;
        target.img_add = null;
    }
}
