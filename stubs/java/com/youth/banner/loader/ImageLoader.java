// Stand-in for youth Banner's image loader (com.youth.banner.loader.ImageLoader).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** The app's loader shows one banner image (path: an item of Banner.setImages) in the ImageView the banner made. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
