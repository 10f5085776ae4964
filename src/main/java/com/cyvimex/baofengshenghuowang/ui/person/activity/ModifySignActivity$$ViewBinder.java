/*
 * ButterKnife binder for ModifySignActivity: bind finds the required editSign view and casts it
 * into its field, and unbind clears that field so the activity holds no view after unbinding.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class ModifySignActivity$$ViewBinder<T extends ModifySignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editSign, "field 'editSign'");
    target.editSign = finder.castView(view, R.id.editSign, "field 'editSign'");
  }

  @Override public void unbind(T target) {
    target.editSign = null;
  }
}
