/*
 * Finds the three views of the pay screen in source, stores them in CastplatActivity's fields and
 * wires the pay button to pay(); unbind clears the same fields.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvimex.baofengshenghuowang.R;

public class CastplatActivity$$ViewBinder<T extends CastplatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing required view throws, and the quoted text names the field in the message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'pay'");
    target.bt_pay = finder.castView(view, R.id.bt_pay, "field 'bt_pay'");
    // The debouncing listener ignores taps that follow too quickly, so a burst of taps calls pay()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.et_money = null;
    target.bt_pay = null;
  }
}
