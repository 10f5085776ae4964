/*
 * ButterKnife binder for MySharingCircleActivity: bind finds the required recyleviewSharing list
 * and dnvSharing empty view in source and casts each into its field; unbind nulls both so the
 * activity drops its view references.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class MySharingCircleActivity$$ViewBinder<T extends MySharingCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewSharing, "field 'recyleviewSharing'");
    target.recyleviewSharing = finder.castView(view, R.id.recyleviewSharing, "field 'recyleviewSharing'");
    view = finder.findRequiredView(source, R.id.dnvSharing, "field 'dnvSharing'");
    target.dnvSharing = finder.castView(view, R.id.dnvSharing, "field 'dnvSharing'");
  }

  @Override public void unbind(T target) {
    target.recyleviewSharing = null;
    target.dnvSharing = null;
  }
}
