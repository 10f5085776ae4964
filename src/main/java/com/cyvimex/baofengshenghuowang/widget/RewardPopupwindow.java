/*
 * Wraps one PopupWindow per builder, and every setter returns the builder so the calls chain.
 * mLoadView() must come before mCheckAction, mViewActions, mClickAction and mDisMissAction,
 * because they look up views in the inflated content. mShowAtLocation() goes last, once the window
 * is set up. The callbacks receive the window itself, so an action can dismiss it.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

/**
 * Builds and shows a popup window step by step: getInstance(context).mLoadView(layout)...
 * .mShowAtLocation(parent, gravity, x, y). The actions get the window and its content view.
 */
public class RewardPopupwindow {
    /**
     * For a check, group and checkedId are the radio group and its newly checked button. For a
     * click, group is null and checkedId is the clicked view's id.
     */
    public interface PopupAction {
        void action(PopupWindow popup, @Nullable View contentView, @Nullable RadioGroup group, int checkedId);
    }

    public interface ViewActions<V extends View> {
        void action(V view, int viewId);
    }

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    /**
     * Null until mLoadView() runs.
     */
    private View mContentView;

    private RewardPopupwindow(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(context);
    }

    /** A new builder: each call makes its own window. */
    public static RewardPopupwindow getInstance(Context context) {
        return new RewardPopupwindow(context);
    }

    public RewardPopupwindow mLoadView(int layoutRes) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; the window's
        // size comes from mWidthHeight().
        mContentView = LayoutInflater.from(mContext).inflate(layoutRes, null);
        mPopupWindow.setContentView(mContentView);
        return this;
    }

    public RewardPopupwindow mBackground(Drawable background) {
        mPopupWindow.setBackgroundDrawable(background);
        return this;
    }

    public RewardPopupwindow mAnimationStyle(int style) {
        mPopupWindow.setAnimationStyle(style);
        return this;
    }

    public RewardPopupwindow mFocusable(boolean focusable) {
        mPopupWindow.setFocusable(focusable);
        return this;
    }

    public RewardPopupwindow mOutsideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
        return this;
    }

    public RewardPopupwindow mWidthHeight(int width, int height) {
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        return this;
    }

    /** Runs the action whenever the radio group's checked button changes. */
    public RewardPopupwindow mCheckAction(int radioGroupId, final PopupAction action) {
        // The id must name a RadioGroup in the loaded layout. For an id that is not there,
        // findViewById returns null and the next call throws.
        RadioGroup group = (RadioGroup) mContentView.findViewById(radioGroupId);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                action.action(mPopupWindow, mContentView, group, checkedId);
            }
        });
        return this;
    }

    /** Hands each of the views, found by id, to the action once, now. */
    public RewardPopupwindow mViewActions(ViewActions<View> action, int... viewIds) {
        for (int viewId : viewIds) {
            // An id that is not in the layout hands null to the action.
            action.action(mContentView.findViewById(viewId), viewId);
        }
        return this;
    }

    /** Runs the action when the view is clicked. */
    public RewardPopupwindow mClickAction(int viewId, final PopupAction action) {
        // setOnClickListener replaces any listener already set, so a later mClickAction or
        // mDisMissAction on the same id wins over an earlier one.
        mContentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.action(mPopupWindow, mContentView, null, v.getId());
            }
        });
        return this;
    }

    /** Closes the window when the view is clicked. */
    public RewardPopupwindow mDisMissAction(int viewId) {
        mContentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only dismisses; work that must also run on the click goes through
                // mClickAction, which is handed the window.
                mPopupWindow.dismiss();
            }
        });
        return this;
    }

    public RewardPopupwindow mShowAtLocation(View parent, int gravity, int x, int y) {
        // Positions the window by gravity within the parent's window, with x and y as offsets from
        // that edge.
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }
}
