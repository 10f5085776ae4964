/*
 * Looks up FocusFragment's refresh layout, RecyclerView and empty-state view by id in source and
 * assigns them to its fields, throwing through findRequiredView or castView when a view is missing
 * or of another type; unbind sets the three fields back to null.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class FocusFragment$$ViewBinder<T extends FocusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullFocus, "field 'pullFocus'");
    target.pullFocus = finder.castView(view, R.id.pullFocus, "field 'pullFocus'");
    view = finder.findRequiredView(source, R.id.recyleviewFocus, "field 'recyleviewFocus'");
    target.recyleviewFocus = finder.castView(view, R.id.recyleviewFocus, "field 'recyleviewFocus'");
    view = finder.findRequiredView(source, R.id.dnvFocus, "field 'dnvFocus'");
    target.dnvFocus = finder.castView(view, R.id.dnvFocus, "field 'dnvFocus'");
  }

  @Override
  public void unbind(T target) {
    target.pullFocus = null;
    target.recyleviewFocus = null;
    target.dnvFocus = null;
  }
}
