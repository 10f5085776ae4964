/*
 * Binds the web view and title bar of a DreamGameFragment layout to its fields, both as required
 * views, and unbind clears both fields.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class DreamGameFragment$$ViewBinder<T extends DreamGameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wbv_x5, "field 'wbvX5'");
    target.wbvX5 = finder.castView(view, R.id.wbv_x5, "field 'wbvX5'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.wbvX5 = null;
    target.title = null;
  }
}
