/*
 * Binds MobileLoginFragment's views. bind looks up each required view by id in the source and
 * casts it into the matching fragment field. Four of those views also get a debouncing click
 * listener that forwards to the fragment's onClick. unbind clears the same nine fields so the
 * fragment drops its view references.
 */
package com.cyvimex.baofengshenghuowang.ui.member.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvimex.baofengshenghuowang.R;

public class MobileLoginFragment$$ViewBinder<T extends MobileLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single view variable is reused for every lookup, so each listener is attached right after
    // its cast and before the variable moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'onClick'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    // The debouncing listener guards against rapid repeat taps and then passes the tapped view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_login gets no listener here; the fragment attaches its own throttled click stream to it
    // in initView.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_login, "field 'iv_qq_login' and method 'onClick'");
    target.iv_qq_login = finder.castView(view, R.id.iv_qq_login, "field 'iv_qq_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx_login, "field 'iv_wx_login' and method 'onClick'");
    target.iv_wx_login = finder.castView(view, R.id.iv_wx_login, "field 'iv_wx_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.layoutThird, "field 'layoutThird'");
    target.layoutThird = finder.castView(view, R.id.layoutThird, "field 'layoutThird'");
    // viewMagin is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.viewMagin, "field 'viewMagin'");
    target.viewMagin = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the layout is gone; any later use
    // of these fields throws NullPointerException.
    target.bt_register = null;
    target.bt_login = null;
    target.tv_getcode = null;
    target.iv_qq_login = null;
    target.iv_wx_login = null;
    target.ed_code = null;
    target.ed_phone = null;
    target.layoutThird = null;
    target.viewMagin = null;
  }
}
