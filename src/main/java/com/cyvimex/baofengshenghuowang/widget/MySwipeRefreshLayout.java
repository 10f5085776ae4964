package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * The pull-to-refresh layout that leaves sideways drags to its content (the banner and the
 * horizontal lists of the home feed): only a drag that goes more up or down than sideways pulls.
 */
public class MySwipeRefreshLayout extends SwipyRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mDraggingSideways;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mDraggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mStartY)) {
                    mDraggingSideways = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
