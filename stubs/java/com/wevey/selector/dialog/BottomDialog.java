// Stand-in for the wevey selector dialog library: the shared bottom dialog (title, content, cancel button).
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class BottomDialog extends Dialog {
    protected final TextView mTitle;
    protected final FrameLayout mContent;
    protected final Button mCancel;
    private final float mWidthFraction;

    BottomDialog(Context context, boolean titleVisible, String title, String cancelText,
                 boolean canceledOnTouchOutside, float widthFraction) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWidthFraction = widthFraction;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(title);
        mTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        mContent = new FrameLayout(context);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = new Button(context);
        mCancel.setText(cancelText);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(mCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(root);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthFraction),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
