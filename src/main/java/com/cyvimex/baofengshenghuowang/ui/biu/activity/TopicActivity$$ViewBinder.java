/*
 * Copies the views of TopicActivity's layout into its fields and clears them again. bind looks up
 * each view by resource id in the source and casts it to the field's type. unbind sets the same
 * fields back to null. The two methods must cover the same list of fields, so a field added to one
 * must also be added to the other.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.baofengshenghuowang.widget.MySwipeRefreshLayout;

import sj.keyboard.XhsEmoticonsKeyBoard;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills every view field of the target from source. Each field takes a findRequiredView and
     * castView pair, and the quoted description names that field when ButterKnife reports a
     * missing view or a wrong view type. A layout without any one of these ids makes the lookup
     * fail and stops binding at that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. It only carries the found view from
        // findRequiredView to castView for the same id.
        View view;
        view = finder.findRequiredView(source, R.id.actnum, "field 'actnum'");
        target.actnum = finder.castView(view, R.id.actnum, "field 'actnum'");
        view = finder.findRequiredView(source, R.id.picnum, "field 'picnum'");
        target.picnum = finder.castView(view, R.id.picnum, "field 'picnum'");
        view = finder.findRequiredView(source, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
        target.mSwipyRefreshLayout = finder.castView(view, R.id.swipyrefreshlayout, "field 'mSwipyRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ek_bar, "field 'ekBar'");
        target.ekBar = finder.castView(view, R.id.ek_bar, "field 'ekBar'");
        // The field bg_iv is bound to the id news_detail_photo_iv, so the field name and the id
        // name differ here.
        view = finder.findRequiredView(source, R.id.news_detail_photo_iv, "field 'bg_iv'");
        target.bg_iv = finder.castView(view, R.id.news_detail_photo_iv, "field 'bg_iv'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
        target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.menu_red, "field 'menuRed'");
        target.menuRed = finder.castView(view, R.id.menu_red, "field 'menuRed'");
        view = finder.findRequiredView(source, R.id.fab_shoot, "field 'fab_shoot'");
        target.fab_shoot = finder.castView(view, R.id.fab_shoot, "field 'fab_shoot'");
        view = finder.findRequiredView(source, R.id.fab_showShoot, "field 'fab_showShoot'");
        target.fab_showShoot = finder.castView(view, R.id.fab_showShoot, "field 'fab_showShoot'");
        view = finder.findRequiredView(source, R.id.fab_photograph, "field 'fab_photoGraph'");
        target.fab_photoGraph = finder.castView(view, R.id.fab_photograph, "field 'fab_photoGraph'");
        view = finder.findRequiredView(source, R.id.fab_showphoto, "field 'fab_showPhoto'");
        target.fab_showPhoto = finder.castView(view, R.id.fab_showphoto, "field 'fab_showPhoto'");
        view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        view = finder.findRequiredView(source, R.id.dnvLike, "field 'dnvLike'");
        target.dnvLike = finder.castView(view, R.id.dnvLike, "field 'dnvLike'");
    }

    /**
     * Drops the target's references to the fifteen views set in bind, in the same order. After
     * this call the fields are null, and any code that reads them must check for null or run only
     * while bound.
     */
    @Override
    public void unbind(T target) {
        target.actnum = null;
        target.picnum = null;
        target.mSwipyRefreshLayout = null;
        target.mRecyclerView = null;
        target.ekBar = null;
        target.bg_iv = null;
        target.appBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.menuRed = null;
        target.fab_shoot = null;
        target.fab_showShoot = null;
        target.fab_photoGraph = null;
        target.fab_showPhoto = null;
        target.coordinatorLayout = null;
        target.dnvLike = null;
    }
}
