/*
 * Binds PersonNoticeActy's RecyclerView and DataNullView fields to views looked up by id, and
 * nulls both again on unbind. The casts use explicit type arguments, so each found view is cast to
 * that exact class.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;

public class PersonNoticeActy$$ViewBinder<T extends PersonNoticeActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewNotice, "field 'recyleviewNotice'");
    target.recyleviewNotice = finder.<RecyclerView>castView(view, R.id.recyleviewNotice, "field 'recyleviewNotice'");
    view = finder.findRequiredView(source, R.id.dnvNotice, "field 'dnvNotice'");
    target.dnvNotice = finder.<DataNullView>castView(view, R.id.dnvNotice, "field 'dnvNotice'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the two fields that bind assigned.
    target.recyleviewNotice = null;
    target.dnvNotice = null;
  }
}
