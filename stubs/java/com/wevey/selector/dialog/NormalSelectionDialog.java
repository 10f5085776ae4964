// Stand-in for the wevey selector dialog NormalSelectionDialog: a bottom dialog with one button per item.
package com.wevey.selector.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

public class NormalSelectionDialog extends BottomDialog {
    private final Builder b;

    private NormalSelectionDialog(Builder b) {
        super(b.context, b.titleVisible, b.titleText, b.cancelText, b.canceledOnTouchOutside, b.itemWidth);
        this.b = b;
        if (b.titleHeight > 0) mTitle.getLayoutParams().height = dp(b.titleHeight);
        if (b.titleTextSize > 0) mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleTextSize);
        if (b.titleTextColor != 0) mTitle.setTextColor(b.context.getResources().getColor(b.titleTextColor));
    }

    public void setDataList(List<String> items) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final Button button = new Button(getContext());
            final int position = i;
            button.setText(items.get(i));
            if (b.itemTextSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.itemTextSize);
            if (b.itemTextColor != 0) button.setTextColor(getContext().getResources().getColor(b.itemTextColor));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b.onItemListener != null) b.onItemListener.onItemClick(button, position);
                }
            });
            list.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    b.itemHeight > 0 ? dp(b.itemHeight) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContent.removeAllViews();
        mContent.addView(list);
    }

    /** Sizes in dp and sp, colours as colour resource ids, item width as a share of the screen width. */
    public static class Builder {
        private final Context context;
        private boolean titleVisible;
        private int titleHeight;
        private String titleText;
        private int titleTextSize;
        private int titleTextColor;
        private int itemHeight;
        private float itemWidth = 1f;
        private int itemTextColor;
        private int itemTextSize;
        private String cancelText;
        private DialogOnItemClickListener onItemListener;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        public Builder setTitleHeight(int dp) {
            titleHeight = dp;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTitleTextSize(int sp) {
            titleTextSize = sp;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setItemHeight(int dp) {
            itemHeight = dp;
            return this;
        }

        public Builder setItemWidth(float fraction) {
            itemWidth = fraction;
            return this;
        }

        public Builder setItemTextColor(int colorRes) {
            itemTextColor = colorRes;
            return this;
        }

        public Builder setItemTextSize(int sp) {
            itemTextSize = sp;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setOnItemListener(DialogOnItemClickListener listener) {
            onItemListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
