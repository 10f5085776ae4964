/*
 * Binds the fragment's list view and empty-state view to its fields by resource id when `bind`
 * runs, and sets both fields back to null in `unbind`.
 */
package com.cyvimex.baofengshenghuowang.ui.person.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.DataNullSmall;

public class OtherInfoFragment$$ViewBinder<T extends com.cyvimex.baofengshenghuowang.ui.person.fragment.OtherInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails with the given field description if the id is not in the source
        // layout, and `castView` then converts the found view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.recyleviewOther, "field 'recyleviewOther'");
        target.recyleviewOther = (RecyclerView) finder.castView(view, R.id.recyleviewOther, "field 'recyleviewOther'");
        view = (View) finder.findRequiredView(source, R.id.dnvOther, "field 'dnvOther'");
        target.dnvOther = (DataNullSmall) finder.castView(view, R.id.dnvOther, "field 'dnvOther'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to these views, so the views are not
        // held after unbinding.
        target.recyleviewOther = null;
        target.dnvOther = null;
    }
}
