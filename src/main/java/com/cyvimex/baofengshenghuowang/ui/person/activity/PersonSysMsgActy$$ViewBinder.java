/*
 * Looks up the system-message list and the empty-data placeholder in the inflated layout, casts
 * them and assigns them to the activity's fields. If either id is absent, it fails with the quoted
 * field name. Unbind clears both fields.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;

public class PersonSysMsgActy$$ViewBinder<T extends PersonSysMsgActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewSys, "field 'recyleviewSys'");
    target.recyleviewSys = finder.castView(view, R.id.recyleviewSys, "field 'recyleviewSys'");
    view = finder.findRequiredView(source, R.id.dnvMsg, "field 'dnvMsg'");
    target.dnvMsg = finder.castView(view, R.id.dnvMsg, "field 'dnvMsg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields stops the activity from holding these views after unbinding.
    target.recyleviewSys = null;
    target.dnvMsg = null;
  }
}
