/*
 * Copies the settings screen's views from a layout source into the fields of a
 * PersonSettingActivity, and clears those fields again. bind must run before the activity reads
 * any of the fields. unbind drops the view references once the screen no longer needs them.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.SwitchButton;

/**
 * Generic over subclasses of PersonSettingActivity so the same binder fills the inherited fields;
 * the fields are assigned directly, so they cannot be private.
 */
public class PersonSettingActivity$$ViewBinder<T extends PersonSettingActivity> implements ButterKnife.ViewBinder<T>{

  /**
   * Each of the eleven views is looked up as required and then cast to the field's declared type.
   * The quoted field name goes into the exception raised when a view is missing or has the wrong
   * type, so binding fails at once instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layoutManager, "field 'layoutManager'");
    target.layoutManager = (RelativeLayout) finder.castView(view, R.id.layoutManager, "field 'layoutManager'");
    view = (View) finder.findRequiredView(source, R.id.btn_push, "field 'btn_push'");
    target.btn_push = (SwitchButton) finder.castView(view, R.id.btn_push, "field 'btn_push'");
    view = (View) finder.findRequiredView(source, R.id.btn_like, "field 'btn_like'");
    target.btn_like = (SwitchButton) finder.castView(view, R.id.btn_like, "field 'btn_like'");
    view = (View) finder.findRequiredView(source, R.id.userFeedback, "field 'userFeedback'");
    target.userFeedback = (RelativeLayout) finder.castView(view, R.id.userFeedback, "field 'userFeedback'");
    view = (View) finder.findRequiredView(source, R.id.layoutWarn, "field 'layoutWarn'");
    target.layoutWarn = (RelativeLayout) finder.castView(view, R.id.layoutWarn, "field 'layoutWarn'");
    view = (View) finder.findRequiredView(source, R.id.layoutTechnical, "field 'layoutTechnical'");
    target.layoutTechnical = (RelativeLayout) finder.castView(view, R.id.layoutTechnical, "field 'layoutTechnical'");
    view = (View) finder.findRequiredView(source, R.id.layoutAbout, "field 'layoutAbout'");
    target.layoutAbout = (RelativeLayout) finder.castView(view, R.id.layoutAbout, "field 'layoutAbout'");
    view = (View) finder.findRequiredView(source, R.id.layoutCach, "field 'layoutCach'");
    target.layoutCach = (RelativeLayout) finder.castView(view, R.id.layoutCach, "field 'layoutCach'");
    view = (View) finder.findRequiredView(source, R.id.txt_cache_size, "field 'txt_cache_size'");
    target.txt_cache_size = (TextView) finder.castView(view, R.id.txt_cache_size, "field 'txt_cache_size'");
    view = (View) finder.findRequiredView(source, R.id.versioncode, "field 'versioncode'");
    target.versioncode = (TextView) finder.castView(view, R.id.versioncode, "field 'versioncode'");
    view = (View) finder.findRequiredView(source, R.id.btnExit, "field 'btnExit'");
    target.btnExit = (TextView) finder.castView(view, R.id.btnExit, "field 'btnExit'");
  }

  /**
   * Nulls the same eleven fields that bind set, so any use of them after unbinding throws
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.layoutManager = null;
    target.btn_push = null;
    target.btn_like = null;
    target.userFeedback = null;
    target.layoutWarn = null;
    target.layoutTechnical = null;
    target.layoutAbout = null;
    target.layoutCach = null;
    target.txt_cache_size = null;
    target.versioncode = null;
    target.btnExit = null;
  }
}
