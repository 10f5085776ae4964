/*
 * Finds the X5 web view by id in the inflated layout, casts it and stores it in the feedback
 * activity's field; unbind sets that field back to null.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.x5.X5WebView;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wbv_x5, "field 'wbv_x5'");
    target.wbv_x5 = finder.castView(view, R.id.wbv_x5, "field 'wbv_x5'");
  }

  @Override
  public void unbind(T target) {
    target.wbv_x5 = null;
  }
}
