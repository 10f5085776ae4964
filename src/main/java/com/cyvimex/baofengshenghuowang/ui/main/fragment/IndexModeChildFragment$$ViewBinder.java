/*
 * Generated view binding for the home feed fragment: bind looks up the refresh layout and list
 * views in the source and assigns them to the target's fields, and unbind nulls those same fields.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.MySwipeRefreshLayout;

public class IndexModeChildFragment$$ViewBinder<T extends IndexModeChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if either id is absent from the inflated layout, so both views must
    // exist there.
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    target.swipyrefreshlayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    view = finder.findRequiredView(source, R.id.rcl, "field 'rcl'");
    target.rcl = finder.castView(view, R.id.rcl, "field 'rcl'");
  }

  @Override
  public void unbind(T target) {
    target.swipyrefreshlayout = null;
    target.rcl = null;
  }
}
