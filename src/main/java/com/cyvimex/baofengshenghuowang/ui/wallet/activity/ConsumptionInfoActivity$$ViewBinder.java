/*
 * Binds the five tran_* views of the transaction detail layout to ConsumptionInfoActivity's tv_*
 * fields; unbind sets the same five fields back to null.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class ConsumptionInfoActivity$$ViewBinder<T extends ConsumptionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view ids use the tran_ prefix while the fields use tv_. The quoted field name is what a
    // missing-view error reports.
    view = finder.findRequiredView(source, R.id.tran_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tran_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tran_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tran_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tran_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tran_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tran_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tran_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tran_orderno, "field 'tv_orderno'");
    target.tv_orderno = finder.castView(view, R.id.tran_orderno, "field 'tv_orderno'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the activity must not touch these fields, since each one is null again.
    target.tv_title = null;
    target.tv_money = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_orderno = null;
  }
}
