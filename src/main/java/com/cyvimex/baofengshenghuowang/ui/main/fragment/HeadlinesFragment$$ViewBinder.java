/*
 * Finds HeadlinesFragment's refresh layout and RecyclerView by id in source and assigns them to
 * its fields, throwing when either is missing or of another type; unbind clears both fields.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class HeadlinesFragment$$ViewBinder<T extends HeadlinesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullHead, "field 'pullHead'");
    target.pullHead = finder.castView(view, R.id.pullHead, "field 'pullHead'");
    view = finder.findRequiredView(source, R.id.recyleviewHead, "field 'recyleviewHead'");
    target.recyleviewHead = finder.castView(view, R.id.recyleviewHead, "field 'recyleviewHead'");
  }

  @Override
  public void unbind(T target) {
    target.pullHead = null;
    target.recyleviewHead = null;
  }
}
