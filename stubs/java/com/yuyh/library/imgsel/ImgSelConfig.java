// Stand-in for the yuyh ImageSelector's ImgSelConfig: what the picker screen shows and how many pictures it returns.
package com.yuyh.library.imgsel;

import java.io.Serializable;

public class ImgSelConfig implements Serializable {
    public final ImageLoader loader;
    public final boolean multiSelect;
    public final int maxNum;
    public final String title;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        multiSelect = b.multiSelect;
        maxNum = b.maxNum;
        title = b.title;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private int maxNum = 9;
        private String title;

        /** loader may be null: the picker then decodes small copies itself. */
        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
