/*
 * Keeps one int state and draws it in onDraw() as a pill with a white knob at its left or right
 * end; onMeasure() sizes it. The click listener set in the constructor flips the state through
 * setState(), which redraws. Only that path tells the listener, so calling setState() from code
 * changes the look alone. Calling setOnClickListener() on this view replaces that listener, and
 * taps then stop flipping it.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvimex.baofengshenghuowang.utils.BaseUtil;

/**
 * An on/off switch: a tap flips it and then tells the listener which way it went. getState()
 * answers STATE_SWITCH_ON (4) or STATE_SWITCH_OFF (1); setState() sets it without telling.
 */
public class SwitchButton extends View {
    /**
     * The two values are 1 and 4, not 0 and 1, so compare getState() with these constants.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_SWITCH_OFF;
    private OnStateChangedListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than ON counts as off, so a tap from off turns it on.
                boolean on = mState != STATE_SWITCH_ON;
                // The state is set before the listener hears of it, so getState() inside
                // toggleToOn or toggleToOff already gives the new value.
                setState(on);
                if (mListener != null) {
                    if (on) {
                        mListener.toggleToOn(SwitchButton.this);
                    } else {
                        mListener.toggleToOff(SwitchButton.this);
                    }
                }
            }
        });
    }

    public int getState() {
        return mState;
    }

    public void setState(boolean on) {
        mState = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 32 dp; resolveSize keeps that unless the parent's spec is exact or
        // smaller.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        boolean on = mState == STATE_SWITCH_ON;
        mRect.set(0, 0, getWidth(), h);
        // In the layout editor preview the on colour is plain green instead of the value from
        // BaseUtil.
        mPaint.setColor(on ? (isInEditMode() ? Color.GREEN : BaseUtil.getEndColor_int()) : Color.parseColor("#DDDDDD"));
        // A corner radius of half the height turns the rectangle into a pill.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob sits one sixteenth of the height inside the track. At h = 32 px its radius is
        // 14 px, centred 16 px from the left end when off or from the right end when on.
        float radius = h / 2 - h / 16;
        canvas.drawCircle(on ? getWidth() - h / 2 : h / 2, h / 2, radius, mPaint);
    }
}
