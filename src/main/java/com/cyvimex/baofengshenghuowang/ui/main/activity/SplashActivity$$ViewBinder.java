/*
 * Binds SplashActivity's two view fields to their layout views. bind looks up each id and casts
 * the view into its field, and unbind sets both fields back to null.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is looked up as required and passed the field's description, so both ids must
    // exist in the bound layout.
    view = finder.findRequiredView(source, R.id.layout_jump, "field 'layout_jump'");
    target.layout_jump = finder.castView(view, R.id.layout_jump, "field 'layout_jump'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = finder.castView(view, R.id.load_img, "field 'load_img'");
  }

  @Override
  public void unbind(T target) {
    target.layout_jump = null;
    target.load_img = null;
  }
}
