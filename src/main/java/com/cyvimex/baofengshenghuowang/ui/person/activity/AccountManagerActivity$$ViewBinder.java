/*
 * ButterKnife binder for AccountManagerActivity: bind looks up the required rcvAccounts view in
 * source and casts it into the field, and unbind nulls the field so the activity no longer
 * references that view.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class AccountManagerActivity$$ViewBinder<T extends AccountManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcvAccounts, "field 'rcvAccounts'");
    target.rcvAccounts = finder.castView(view, R.id.rcvAccounts, "field 'rcvAccounts'");
  }

  @Override public void unbind(T target) {
    target.rcvAccounts = null;
  }
}
