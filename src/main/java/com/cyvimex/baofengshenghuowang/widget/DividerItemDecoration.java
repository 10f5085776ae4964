/*
 * Reserves room for each item's divider in getItemOffsets() and paints into that same room in
 * onDraw(), so both must use the same mSize. The orientation constant decides which edges get a
 * line, and the paint's colour and fill style are fixed at construction.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between a list's items: under each row (HORIZONTAL_LINE), right of each column
 * (VERTICAL_LINE), or both, for a grid (GRID).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LINE = 0;
    public static final int VERTICAL_LINE = 1;
    public static final int GRID = 2;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    /** One-pixel light grey lines. */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 1, Color.parseColor("#E6E6E6"));
    }

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom edges get room: HORIZONTAL_LINE gives (0,0,0,size),
        // VERTICAL_LINE gives (0,0,size,0) and GRID gives (0,0,size,size).
        outRect.set(0, 0, mOrientation == HORIZONTAL_LINE ? 0 : mSize, mOrientation == VERTICAL_LINE ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's bounds are widened by its margins, so the lines fall outside the margin
            // box, in the offset room.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (mOrientation != VERTICAL_LINE) {
                // In a grid the bottom line runs mSize further right to fill the corner where it
                // meets the vertical line: with size 1 and a right edge of 100, it spans to 101.
                c.drawRect(left, bottom, right + (mOrientation == GRID ? mSize : 0), bottom + mSize, mPaint);
            }
            if (mOrientation != HORIZONTAL_LINE) {
                // The vertical line runs from the child's top to its bottom, to the right of its
                // right margin.
                c.drawRect(right, top, right + mSize, bottom, mPaint);
            }
        }
    }
}
