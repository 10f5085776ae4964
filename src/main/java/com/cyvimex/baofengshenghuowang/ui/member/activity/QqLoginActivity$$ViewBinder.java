/*
 * Binds the QQ-login screen's views into a QqLoginActivity in the ButterKnife style: bind looks up
 * each required view by id, casts it into the matching target field, and routes clicks on the
 * login button and the binding text to target.onClick; unbind clears the same five fields.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvimex.baofengshenghuowang.R;

public class QqLoginActivity$$ViewBinder<T extends QqLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // inflated layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.bt_qq_login, "field 'bt_qq_login' and method 'onClick'");
    target.bt_qq_login = finder.castView(view, R.id.bt_qq_login, "field 'bt_qq_login'");
    // Clicks are debounced before reaching target.onClick, which tells the two views apart by
    // their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_binding, "field 'tv_binding' and method 'onClick'");
    target.tv_binding = finder.castView(view, R.id.tv_binding, "field 'tv_binding'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_user, "field 'ed_user'");
    target.ed_user = finder.castView(view, R.id.ed_user, "field 'ed_user'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.ed_password, "field 'ed_password'");
    // line is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.bt_qq_login = null;
    target.tv_binding = null;
    target.ed_user = null;
    target.ed_password = null;
    target.line = null;
  }
}
