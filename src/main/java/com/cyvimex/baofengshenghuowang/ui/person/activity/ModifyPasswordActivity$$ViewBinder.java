/*
 * ButterKnife binder for ModifyPasswordActivity: bind finds the four required views, the old, new
 * and confirm password inputs and the submit button, and casts each into its field; unbind sets
 * all four back to null.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // editOldPwd must exist in the layout even for accounts without a password, where the activity
    // only hides it.
    view = finder.findRequiredView(source, R.id.editOldPwd, "field 'editOldPwd'");
    target.editOldPwd = finder.castView(view, R.id.editOldPwd, "field 'editOldPwd'");
    view = finder.findRequiredView(source, R.id.editNewPwd, "field 'editNewPwd'");
    target.editNewPwd = finder.castView(view, R.id.editNewPwd, "field 'editNewPwd'");
    view = finder.findRequiredView(source, R.id.editConfirmPwd, "field 'editConfirmPwd'");
    target.editConfirmPwd = finder.castView(view, R.id.editConfirmPwd, "field 'editConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.editOldPwd = null;
    target.editNewPwd = null;
    target.editConfirmPwd = null;
    target.btnSubmit = null;
  }
}
