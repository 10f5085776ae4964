// Stand-in for the yuyh ImageSelector library's selection settings (com.yuyh.library.imgsel.ImgSelConfig).
package com.yuyh.library.imgsel;

import android.content.Context;

import java.io.Serializable;

public class ImgSelConfig implements Serializable {
    public String title;
    public int maxNum = 9;
    public boolean needCrop;
    public boolean multiSelect = true;

    public static class Builder {
        private final ImgSelConfig config = new ImgSelConfig();

        public Builder(Context context) {
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public ImgSelConfig build() {
            return config;
        }
    }
}
