/*
 * Connects VideoFragment's two view fields to views in its layout by id, and clears them again on
 * unbind. findRequiredView reports the quoted field name when an id is missing, and castView
 * converts the found view to the field's type. unbind drops both references so the fragment no
 * longer holds its views.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipyrefreshVideo, "field 'swipyrefreshVideo'");
    target.swipyrefreshVideo = finder.castView(view, R.id.swipyrefreshVideo, "field 'swipyrefreshVideo'");
    view = finder.findRequiredView(source, R.id.list_video, "field 'list_video'");
    target.list_video = finder.castView(view, R.id.list_video, "field 'list_video'");
  }

  @Override
  public void unbind(T target) {
    target.swipyrefreshVideo = null;
    target.list_video = null;
  }
}
