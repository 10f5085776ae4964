/*
 * Connects a thread-detail screen's fields to the views of its layout. bind looks up six views by
 * id in the source through the finder and casts each one to its field's type. unbind sets the same
 * six fields back to null. bind needs the layout to exist already in source, and unbind undoes
 * bind.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class ThreadInfoActivity$$ViewBinder<T extends ThreadInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first requires a view under the id and then casts it. The quoted text names
        // the field in the error that either step raises when the view is missing or is of another
        // type.
        view = finder.findRequiredView(source, R.id.layoutReply, "field 'layoutReply'");
        target.layoutReply = finder.<LinearLayout>castView(view, R.id.layoutReply, "field 'layoutReply'");
        view = finder.findRequiredView(source, R.id.imageLike, "field 'imageLike'");
        target.imageLike = finder.<ImageView>castView(view, R.id.imageLike, "field 'imageLike'");
        view = finder.findRequiredView(source, R.id.imageShare, "field 'imageShare'");
        target.imageShare = finder.<ImageView>castView(view, R.id.imageShare, "field 'imageShare'");
        view = finder.findRequiredView(source, R.id.textPage, "field 'textPage'");
        target.textPage = finder.<TextView>castView(view, R.id.textPage, "field 'textPage'");
        view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
        target.layoutBottom = finder.<LinearLayout>castView(view, R.id.layoutBottom, "field 'layoutBottom'");
        // bbs_ly is bound as a FrameLayout, not a LinearLayout like the other two containers. A
        // layout using another view class under this id fails at the cast.
        view = finder.findRequiredView(source, R.id.bbs_ly, "field 'bbs_ly'");
        target.bbs_ly = finder.<FrameLayout>castView(view, R.id.bbs_ly, "field 'bbs_ly'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the order bind set them, so the target keeps no reference to the
        // views of a layout it no longer shows.
        target.layoutReply = null;
        target.imageLike = null;
        target.imageShare = null;
        target.textPage = null;
        target.layoutBottom = null;
        target.bbs_ly = null;
    }
}
