/*
 * A Butter Knife binder that finds the submit button, the nickname and password fields and the
 * agreement text in the fragment's view and assigns them to the fragment's fields.
 * findRequiredView fails if an id is missing from the layout, and unbind clears the fields.
 */
package com.cyvimex.baofengshenghuowang.ui.member.regist.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvimex.baofengshenghuowang.R;

public class UserRegisterFragment$$ViewBinder<T extends UserRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.ed_nickname, "field 'ed_nickname'");
    target.ed_nickname = finder.castView(view, R.id.ed_nickname, "field 'ed_nickname'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.ed_password, "field 'ed_password'");
    // The agreement text gets both a field assignment and a debounced click listener, which calls
    // the fragment's ysxy_txt method to open AgreementActivity.
    view = finder.findRequiredView(source, R.id.ysxy_txt, "field 'ysxy_txt' and method 'ysxy_txt'");
    target.ysxy_txt = finder.castView(view, R.id.ysxy_txt, "field 'ysxy_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ysxy_txt();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null; the click listener stays attached to the view itself.
    target.bt_submit = null;
    target.ed_nickname = null;
    target.ed_password = null;
    target.ysxy_txt = null;
  }
}
