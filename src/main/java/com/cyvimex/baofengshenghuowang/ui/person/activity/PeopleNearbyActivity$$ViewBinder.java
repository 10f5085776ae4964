/*
 * Binds the list and empty-state view of PeopleNearbyActivity's layout to its fields and nulls
 * them on unbind; a missing id makes findRequiredView fail, naming the quoted field.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class PeopleNearbyActivity$$ViewBinder<T extends PeopleNearbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewPeople, "field 'recyleviewPeople'");
    target.recyleviewPeople = finder.castView(view, R.id.recyleviewPeople, "field 'recyleviewPeople'");
    view = finder.findRequiredView(source, R.id.dnvPeople, "field 'dnvPeople'");
    target.dnvPeople = finder.castView(view, R.id.dnvPeople, "field 'dnvPeople'");
  }

  @Override public void unbind(T target) {
    target.recyleviewPeople = null;
    target.dnvPeople = null;
  }
}
