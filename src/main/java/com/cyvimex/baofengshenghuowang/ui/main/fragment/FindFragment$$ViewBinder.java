/*
 * Wires FindFragment's title bar, list and refresh layout to the views of its layout by id, and
 * clears them again in unbind. bind looks each id up in source and casts it to the field's type;
 * findRequiredView and castView throw if a view is missing or of another type.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rec_find, "field 'recFind'");
    target.recFind = finder.castView(view, R.id.rec_find, "field 'recFind'");
    view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
    target.swipyrefreshlayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.recFind = null;
    target.swipyrefreshlayout = null;
  }
}
