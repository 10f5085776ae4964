package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R.ViewId;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;

public class PersonSysMsgActy$$ViewBinder<T extends PersonSysMsgActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ViewId.recyleviewSys, "field 'recyleviewSys'");
    target.recyleviewSys = finder.castView(view, ViewId.recyleviewSys, "field 'recyleviewSys'");
    view = finder.findRequiredView(source, ViewId.dnvMsg, "field 'dnvMsg'");
    target.dnvMsg = finder.castView(view, ViewId.dnvMsg, "field 'dnvMsg'");
  }

  @Override
  public void unbind(T target) {
    target.recyleviewSys = null;
    target.dnvMsg = null;
  }
}
