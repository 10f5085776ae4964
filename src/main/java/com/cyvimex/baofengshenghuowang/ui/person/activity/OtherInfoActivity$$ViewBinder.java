/*
 * ButterKnife binder for OtherInfoActivity: bind finds four required views, the avatar image, the
 * name label and the two page tabs, and casts each into its field; unbind nulls all four.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class OtherInfoActivity$$ViewBinder<T extends OtherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView fails, naming the field in its message, when the view's type does not match the
    // field's type.
    view = finder.findRequiredView(source, R.id.imageOtherUser, "field 'imageOtherUser'");
    target.imageOtherUser = finder.castView(view, R.id.imageOtherUser, "field 'imageOtherUser'");
    view = finder.findRequiredView(source, R.id.textOtherName, "field 'textOtherName'");
    target.textOtherName = finder.castView(view, R.id.textOtherName, "field 'textOtherName'");
    view = finder.findRequiredView(source, R.id.textOtherBiu, "field 'textOtherBiu'");
    target.textOtherBiu = finder.castView(view, R.id.textOtherBiu, "field 'textOtherBiu'");
    view = finder.findRequiredView(source, R.id.textOtherThread, "field 'textOtherThread'");
    target.textOtherThread = finder.castView(view, R.id.textOtherThread, "field 'textOtherThread'");
  }

  /**
   * Clearing the fields lets the old views be collected once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.imageOtherUser = null;
    target.textOtherName = null;
    target.textOtherBiu = null;
    target.textOtherThread = null;
  }
}
