/*
 * Binds LoginMainActivity's title bar and ViewPager fields by id through ButterKnife's finder.
 * unbind nulls both fields. initView relies on both fields being set to build the login tabs.
 */
package com.cyvimex.baofengshenghuowang.ui.member.login.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;

public class LoginMainActivity$$ViewBinder<T extends com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a layout without common_title_bar or vp makes bind fail
        // with the quoted field name.
        view = finder.findRequiredView(source, R.id.common_title_bar, "field 'mCommonTitleBar'");
        target.mCommonTitleBar = finder.castView(view, R.id.common_title_bar, "field 'mCommonTitleBar'");
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonTitleBar = null;
        target.vp = null;
    }
}
