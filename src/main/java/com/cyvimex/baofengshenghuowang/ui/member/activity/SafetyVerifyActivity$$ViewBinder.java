/*
 * Binds SafetyVerifyActivity's confirm button, answer field and question chooser by id in the
 * ButterKnife style, and routes debounced clicks on both the button and the chooser to the single
 * handler setBt_ok; unbind nulls the three fields.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvimex.baofengshenghuowang.R;

public class SafetyVerifyActivity$$ViewBinder<T extends SafetyVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error findRequiredView raises when this id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'setBt_ok'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setBt_ok(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_answer, "field 'et_answer'");
    target.et_answer = finder.castView(view, R.id.et_answer, "field 'et_answer'");
    // tv_choose shares setBt_ok with bt_ok; the handler switches on the view id.
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose' and method 'setBt_ok'");
    target.tv_choose = finder.castView(view, R.id.tv_choose, "field 'tv_choose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setBt_ok(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.bt_ok = null;
    target.et_answer = null;
    target.tv_choose = null;
  }
}
