/*
 * Wires WxLoginActivity's five view fields through ButterKnife. bind finds each required view by
 * id in the source and casts it into the matching field of the target. It also routes clicks on
 * the login button and the binding text to the target's onClick. unbind nulls the same five
 * fields, so the activity stops referring to its views.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvimex.baofengshenghuowang.R;

public class WxLoginActivity$$ViewBinder<T extends com.cyvimex.baofengshenghuowang.ui.member.activity.WxLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.iv_wx_head, "field 'iv_wx_head'");
        target.iv_wx_head = finder.castView(view, R.id.iv_wx_head, "field 'iv_wx_head'");
        view = finder.findRequiredView(source, R.id.ed_wx_username, "field 'ed_wx_username'");
        target.ed_wx_username = finder.castView(view, R.id.ed_wx_username, "field 'ed_wx_username'");
        view = finder.findRequiredView(source, R.id.bt_wx_login, "field 'bt_wx_login' and method 'onClick'");
        target.bt_wx_login = finder.castView(view, R.id.bt_wx_login, "field 'bt_wx_login'");
        // DebouncingOnClickListener ignores further clicks on debounced views until the main
        // thread has handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_binding, "field 'tv_binding' and method 'onClick'");
        target.tv_binding = finder.castView(view, R.id.tv_binding, "field 'tv_binding'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line is held as a plain View, so it is assigned without a cast.
        target.line = view;
    }

    @Override
    public void unbind(T target) {
        target.iv_wx_head = null;
        target.ed_wx_username = null;
        target.bt_wx_login = null;
        target.tv_binding = null;
        target.line = null;
    }
}
