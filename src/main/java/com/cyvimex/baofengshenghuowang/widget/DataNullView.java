/*
 * Shows an empty-list message as a centred vertical column of two text views, both sized from
 * textSize(), so a subclass such as DataNullSmall shrinks text and padding together. setData()
 * fills both lines and hides the second one when it has no text.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What a list shows when it has nothing: a message and, when given, a second line under it. */
public class DataNullView extends LinearLayout {
    private final TextView txt_title;
    private final TextView txt_second;

    public DataNullView(Context context) {
        this(context, null);
    }

    public DataNullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding is twice the text size in dp: 16 gives 32 dp, 13 gives 26 dp. textSize() runs
        // inside this constructor, before a subclass has set its own fields, so an override must
        // not read them.
        int padding = dp(textSize() * 2);
        setPadding(padding, padding, padding, padding);
        txt_title = addText(textSize(), Color.parseColor("#666666"));
        txt_second = addText(textSize() - 3, Color.parseColor("#999999"));
    }

    /** Size in sp of the message; the second line is 3 sp smaller. */
    protected int textSize() {
        return 16;
    }

    public void setData(String title, String second) {
        txt_title.setText(title);
        txt_second.setText(second);
        // GONE rather than INVISIBLE, so a lone title stays centred with no blank line under it.
        txt_second.setVisibility(TextUtils.isEmpty(second) ? GONE : VISIBLE);
    }

    private TextView addText(int sp, int color) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 32 dp at density 1.33 is 42.56, plus 0.5 gives 43.06, which
        // becomes 43.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
