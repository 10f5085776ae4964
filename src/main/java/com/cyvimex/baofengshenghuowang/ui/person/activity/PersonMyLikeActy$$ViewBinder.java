/*
 * Assigns the like list and its empty-state view from PersonMyLikeActy's layout to the activity's
 * fields, and nulls them on unbind. findRequiredView fails with the quoted field description when
 * either id is missing from the layout.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class PersonMyLikeActy$$ViewBinder<T extends com.cyvimex.baofengshenghuowang.ui.person.activity.PersonMyLikeActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewLike, "field 'recyleviewLike'");
    target.recyleviewLike = finder.castView(view, R.id.recyleviewLike, "field 'recyleviewLike'");
    view = finder.findRequiredView(source, R.id.dnvLike, "field 'dnvLike'");
    target.dnvLike = finder.castView(view, R.id.dnvLike, "field 'dnvLike'");
  }

  @Override public void unbind(T target) {
    target.recyleviewLike = null;
    target.dnvLike = null;
  }
}
