/*
 * ButterKnife binder for BindingPhoneActivity: bind finds five required views in source by id and
 * casts each into its matching field, the old-phone label, the phone and code inputs and the two
 * buttons; unbind nulls all five.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.textOldPhone, "field 'textOldPhone'");
    target.textOldPhone = finder.castView(view, R.id.textOldPhone, "field 'textOldPhone'");
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.btnBinding, "field 'btnBinding'");
    target.btnBinding = finder.castView(view, R.id.btnBinding, "field 'btnBinding'");
  }

  /**
   * Nulling the fields leaves the activity holding no references to its views.
   */
  @Override public void unbind(T target) {
    target.textOldPhone = null;
    target.editPhone = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.btnBinding = null;
  }
}
