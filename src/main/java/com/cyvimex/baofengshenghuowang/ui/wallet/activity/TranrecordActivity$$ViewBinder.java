/*
 * Binds TranrecordActivity's list and error views by id once the layout exists, and clears them on
 * unbind.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class TranrecordActivity$$ViewBinder<T extends TranrecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this quoted field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.err_view, "field 'errView'");
    target.errView = finder.castView(view, R.id.err_view, "field 'errView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.errView = null;
  }
}
