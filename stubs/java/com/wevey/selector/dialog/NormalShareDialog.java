// Stand-in for the wevey selector dialog NormalShareDialog (as the app calls it): a bottom dialog whose content the caller sets.
package com.wevey.selector.dialog;

import android.content.Context;
import android.view.View;

public class NormalShareDialog extends BottomDialog {

    private NormalShareDialog(Builder b) {
        super(b.context, b.titleVisible, b.titleText, b.cancelText, b.canceledOnTouchOutside, 1f);
    }

    /** Puts view between the title and the cancel button. */
    @Override
    public void setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public static class Builder {
        private final Context context;
        private boolean titleVisible;
        private String titleText;
        private String cancelText;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public NormalShareDialog build() {
            return new NormalShareDialog(this);
        }
    }
}
