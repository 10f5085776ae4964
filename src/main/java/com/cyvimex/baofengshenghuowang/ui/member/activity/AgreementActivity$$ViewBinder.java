/*
 * Binds AgreementActivity's t1 and t2 fields to the views with ids t1 and t2, and clears those
 * fields again on unbind.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field name when an id is not found in source, so the
     * layout must contain both ids.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.t1, "field 't1'");
        target.t1 = finder.castView(view, R.id.t1, "field 't1'");
        view = finder.findRequiredView(source, R.id.t2, "field 't2'");
        target.t2 = finder.castView(view, R.id.t2, "field 't2'");
    }

    /**
     * Setting the fields to null drops the activity's references to the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.t1 = null;
        target.t2 = null;
    }
}
