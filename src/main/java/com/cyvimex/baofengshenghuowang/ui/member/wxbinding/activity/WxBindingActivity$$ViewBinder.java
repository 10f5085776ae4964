/*
 * A Butter Knife binder that finds the title bar and the ViewPager in the activity's view and
 * assigns them to mCommonTitleBar and viewPager. findRequiredView fails if either id is missing
 * from the layout, and unbind sets both fields back to null.
 */
package com.cyvimex.baofengshenghuowang.ui.member.wxbinding.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class WxBindingActivity$$ViewBinder<T extends WxBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.common_title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.viewPager = null;
  }
}
