package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.SwitchButton;

public class PersonSettingActivity$$ViewBinder<T extends PersonSettingActivity> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.ViewId.layoutManager, "field 'layoutManager'");
    target.layoutManager = (RelativeLayout) finder.castView(view, R.ViewId.layoutManager, "field 'layoutManager'");
    view = (View) finder.findRequiredView(source, R.ViewId.btn_push, "field 'btn_push'");
    target.btn_push = (SwitchButton) finder.castView(view, R.ViewId.btn_push, "field 'btn_push'");
    view = (View) finder.findRequiredView(source, R.ViewId.btn_like, "field 'btn_like'");
    target.btn_like = (SwitchButton) finder.castView(view, R.ViewId.btn_like, "field 'btn_like'");
    view = (View) finder.findRequiredView(source, R.ViewId.userFeedback, "field 'userFeedback'");
    target.userFeedback = (RelativeLayout) finder.castView(view, R.ViewId.userFeedback, "field 'userFeedback'");
    view = (View) finder.findRequiredView(source, R.ViewId.layoutWarn, "field 'layoutWarn'");
    target.layoutWarn = (RelativeLayout) finder.castView(view, R.ViewId.layoutWarn, "field 'layoutWarn'");
    view = (View) finder.findRequiredView(source, R.ViewId.layoutTechnical, "field 'layoutTechnical'");
    target.layoutTechnical = (RelativeLayout) finder.castView(view, R.ViewId.layoutTechnical, "field 'layoutTechnical'");
    view = (View) finder.findRequiredView(source, R.ViewId.layoutAbout, "field 'layoutAbout'");
    target.layoutAbout = (RelativeLayout) finder.castView(view, R.ViewId.layoutAbout, "field 'layoutAbout'");
    view = (View) finder.findRequiredView(source, R.ViewId.layoutCach, "field 'layoutCach'");
    target.layoutCach = (RelativeLayout) finder.castView(view, R.ViewId.layoutCach, "field 'layoutCach'");
    view = (View) finder.findRequiredView(source, R.ViewId.txt_cache_size, "field 'txt_cache_size'");
    target.txt_cache_size = (TextView) finder.castView(view, R.ViewId.txt_cache_size, "field 'txt_cache_size'");
    view = (View) finder.findRequiredView(source, R.ViewId.versioncode, "field 'versioncode'");
    target.versioncode = (TextView) finder.castView(view, R.ViewId.versioncode, "field 'versioncode'");
    view = (View) finder.findRequiredView(source, R.ViewId.btnExit, "field 'btnExit'");
    target.btnExit = (TextView) finder.castView(view, R.ViewId.btnExit, "field 'btnExit'");
  }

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
