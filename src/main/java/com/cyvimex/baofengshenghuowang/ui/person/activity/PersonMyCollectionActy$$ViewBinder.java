/*
 * Binds the two views of PersonMyCollectionActy by resource id into its fields and clears them
 * again. bind must run before the activity touches recyleviewCollection or dnvCollect, and after
 * unbind both are null.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class PersonMyCollectionActy$$ViewBinder<T extends com.cyvimex.baofengshenghuowang.ui.person.activity.PersonMyCollectionActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source.
    view = finder.findRequiredView(source, R.id.recyleviewCollection, "field 'recyleviewCollection'");
    target.recyleviewCollection = finder.castView(view, R.id.recyleviewCollection, "field 'recyleviewCollection'");
    view = finder.findRequiredView(source, R.id.dnvCollect, "field 'dnvCollect'");
    target.dnvCollect = finder.castView(view, R.id.dnvCollect, "field 'dnvCollect'");
  }

  @Override public void unbind(T target) {
    target.recyleviewCollection = null;
    target.dnvCollect = null;
  }
}
