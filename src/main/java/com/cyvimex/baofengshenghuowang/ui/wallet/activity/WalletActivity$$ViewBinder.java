/*
 * Connects the wallet home screen's five views to WalletActivity's fields. bind finds each
 * required view by id in the source, casts it to the field's declared type and stores it. unbind
 * later sets each of those fields back to null. If any id is missing from the layout,
 * findRequiredView fails, naming the field in the description passed here.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.MyToolbar;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.top_ly, "field 'top_ly'");
    target.top_ly = finder.castView(view, R.id.top_ly, "field 'top_ly'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
  }

  /**
   * Dropping these references means the activity no longer holds its views after it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.top_ly = null;
    target.title = null;
    target.balance = null;
  }
}
