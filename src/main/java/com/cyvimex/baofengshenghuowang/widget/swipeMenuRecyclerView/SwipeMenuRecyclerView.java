package com.cyvimex.baofengshenghuowang.widget.swipeMenuRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list whose rows slide left to uncover a menu. A row is a frame whose first child is the menu,
 * laid at the frame's right edge, and whose last child is the content on top of it: a sideways
 * drag moves the content by up to the menu's width; let go past half of it and the row stays open.
 * Touching another row, or smoothCloseMenu(), closes the open one.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private View mTouchedRow;
    private View mOpenRow;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the open row's content back over its menu. */
    public void smoothCloseMenu() {
        if (mOpenRow != null) {
            View content = content(mOpenRow);
            if (content != null) {
                content.animate().translationX(0).setDuration(200).start();
            }
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                mTouchedRow = findChildViewUnder(e.getX(), e.getY());
                if (mOpenRow != null && mOpenRow != mTouchedRow) {
                    smoothCloseMenu();
                }
                View content = content(mTouchedRow);
                mStartTranslation = content == null ? 0 : content.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(e)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mDragging && !(e.getAction() == MotionEvent.ACTION_MOVE && startsDrag(e))) {
            return super.onTouchEvent(e);
        }
        View content = content(mTouchedRow);
        int menuWidth = ((ViewGroup) mTouchedRow).getChildAt(0).getWidth();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float translation = mStartTranslation + e.getX() - mDownX;
                content.setTranslationX(Math.max(-menuWidth, Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean open = content.getTranslationX() < -menuWidth / 2f;
                content.animate().translationX(open ? -menuWidth : 0).setDuration(200).start();
                mOpenRow = open ? mTouchedRow : null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        View content = content(child);
        if (content != null) {
            content.animate().cancel();
            content.setTranslationX(0);
        }
        if (child == mOpenRow) {
            mOpenRow = null;
        }
    }

    /** Whether the move, sideways past the touch slop, starts dragging the touched row. */
    private boolean startsDrag(MotionEvent e) {
        float dx = e.getX() - mDownX;
        mDragging = content(mTouchedRow) != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY);
        return mDragging;
    }

    /** The sliding content of a row with a menu, else null. */
    private static View content(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        }
        return null;
    }
}
