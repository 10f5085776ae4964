/*
 * Wires the five annotated view fields of a VideoInfoActivity to the views with matching ids in
 * the given source. bind looks up each view, casts it to the field's type and assigns it; unbind
 * nulls the same five fields.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.DataNullSmall;
import com.cyvimex.baofengshenghuowang.widget.SimpleUserdefEmoticonsKeyBoard;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Binds by resource id, and the strings passed with each id name the target field, so a failed
 * lookup or cast reports which field could not be filled.
 */
public class VideoInfoActivity$$ViewBinder<T extends VideoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so each of these views must exist in the
    // layout being bound.
    view = finder.findRequiredView(source, R.id.ek_bar, "field 'ekBar'");
    target.ekBar = finder.castView(view, R.id.ek_bar, "field 'ekBar'");
    view = finder.findRequiredView(source, R.id.info_jcvideo, "field 'info_jcvideo'");
    target.info_jcvideo = finder.castView(view, R.id.info_jcvideo, "field 'info_jcvideo'");
    view = finder.findRequiredView(source, R.id.info_swipyrefresh, "field 'info_swipyrefresh'");
    target.info_swipyrefresh = finder.castView(view, R.id.info_swipyrefresh, "field 'info_swipyrefresh'");
    view = finder.findRequiredView(source, R.id.info_recyleview, "field 'info_recyleview'");
    target.info_recyleview = finder.castView(view, R.id.info_recyleview, "field 'info_recyleview'");
    view = finder.findRequiredView(source, R.id.dnvComment, "field 'dnvComment'");
    target.dnvComment = finder.castView(view, R.id.dnvComment, "field 'dnvComment'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding references to its
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ekBar = null;
    target.info_jcvideo = null;
    target.info_swipyrefresh = null;
    target.info_recyleview = null;
    target.dnvComment = null;
  }
}
