/*
 * Gathers Glide loading presets for ImageViews. Each public method first returns silently when the
 * context or view is null, then builds a request with full disk caching and its own placeholder,
 * error image, scaling and animation. The circle, rounded and blur presets end in the nested
 * BitmapTransformation classes. These draw into bitmaps taken from Glide's pool through obtain()
 * and name themselves through getId(), so results of different shapes or radii are cached apart.
 */
package com.cyvimex.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 图片加载（Glide）：普通、圆形、圆角、高斯模糊、视频封面
 */
public class ImageLoaderUtils {
    private static final int PLACEHOLDER_COLOR = 0xFFE6E6E6;

    /**
     * Returns a new ColorDrawable on every call, so no two requests or views share one drawable
     * instance.
     */
    private static Drawable placeholder() {
        return new ColorDrawable(PLACEHOLDER_COLOR);
    }

    /**
     * A null context or view makes every public loader return without loading; the url or resource
     * id is not checked here.
     */
    private static boolean invalid(Context context, ImageView imageView) {
        return context == null || imageView == null;
    }

    /**
     * Crops to fill the view and cross-fades in from the PLACEHOLDER_COLOR drawable, which also
     * stands in when loading fails.
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (invalid(context, imageView)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(placeholder())
                .error(placeholder())
                .crossFade()
                .into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (invalid(context, imageView)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .into(imageView);
    }

    /** 不显示占位图 */
    public static void displayNoPlaceholder(Context context, ImageView imageView, String url) {
        if (invalid(context, imageView)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        if (invalid(context, imageView)) return;
        circle(context, Glide.with(context).load(url)).into(imageView);
    }

    /** 圆形显示本地头像资源 */
    public static void displayCircleHead(Context context, ImageView imageView, int resId) {
        if (invalid(context, imageView)) return;
        circle(context, Glide.with(context).load(resId)).into(imageView);
    }

    /**
     * Shared by the url and resource variants: T is the load model type, String or Integer, so one
     * chain serves both.
     */
    private static <T> DrawableRequestBuilder<T> circle(Context context, DrawableRequestBuilder<T> builder) {
        return builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder())
                .error(placeholder())
                .bitmapTransform(new CircleTransform(context));
    }

    public static void displayRoundedCorners(Context context, ImageView imageView, String url) {
        rounded(context, imageView, url, 4);
    }

    public static void displayRoundedCorners2(Context context, ImageView imageView, String url) {
        rounded(context, imageView, url, 2);
    }

    /**
     * CenterCrop runs before RoundTransform, so the corners are cut from the already cropped
     * bitmap and stay visible in the view; radiusDp becomes pixels inside RoundTransform.
     */
    private static void rounded(Context context, ImageView imageView, String url, int radiusDp) {
        if (invalid(context, imageView)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder())
                .error(placeholder())
                .bitmapTransform(new CenterCrop(context), new RoundTransform(context, radiusDp))
                .into(imageView);
    }

    /** 高斯模糊（背景图） */
    public static void displayBlurImage(Context context, ImageView imageView, String url) {
        if (invalid(context, imageView)) return;
        blur(context, Glide.with(context).load(url)).into(imageView);
    }

    public static void displayBlurImageHead(Context context, ImageView imageView, int resId) {
        if (invalid(context, imageView)) return;
        blur(context, Glide.with(context).load(resId)).into(imageView);
    }

    /**
     * Blur sets no placeholder, only an error image. The radius 12 passed in shrinks to 3 after
     * BlurTransform's fourfold downsampling.
     */
    private static <T> DrawableRequestBuilder<T> blur(Context context, DrawableRequestBuilder<T> builder) {
        return builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder())
                .bitmapTransform(new CenterCrop(context), new BlurTransform(context, 12));
    }

    /** 视频封面：铺满，黑色底 */
    public static void displayVideoImage(Context context, ImageView imageView, String url) {
        if (invalid(context, imageView)) return;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(new ColorDrawable(Color.BLACK))
                .error(new ColorDrawable(Color.BLACK))
                .crossFade()
                .into(imageView);
    }

    /** 视频封面：完整显示，黑色底 */
    public static void displayVideoImage2(Context context, ImageView imageView, String url) {
        if (invalid(context, imageView)) return;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The black background shows in the bars that fitCenter leaves when the image's aspect
        // ratio differs from the view's.
        imageView.setBackgroundColor(Color.BLACK);
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(new ColorDrawable(Color.BLACK))
                .error(new ColorDrawable(Color.BLACK))
                .crossFade()
                .into(imageView);
    }

    /**
     * Reuses a pooled bitmap of exactly this size and ARGB_8888 config when Glide has one, and
     * allocates a new one otherwise; each transform returns this bitmap.
     */
    private static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** 居中裁成正方形后画成圆形 */
    static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // For example, a 300x200 input gives size 200, a 200x200 centre crop and a circle of
            // radius 100 centred at (100, 100); outWidth and outHeight are not used.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // Passing null as the first argument makes centerCrop create its own bitmap instead of
            // drawing into a given one.
            Bitmap square = TransformationUtils.centerCrop(null, toTransform, size, size);
            Bitmap result = obtain(pool, size, size);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader paints the square's own pixels, so drawCircle fills the circle with
            // the image rather than a flat colour.
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in cache keys; it is constant because the circle has no
            // parameters.
            return "ImageLoaderUtils.CircleTransform";
        }
    }

    /** 圆角 */
    static class RoundTransform extends BitmapTransformation {
        private final float radius;
        private final int radiusDp;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            this.radiusDp = radiusDp;
            // Converted to pixels once: at density 3, 4dp gives a 12px corner radius.
            this.radius = context.getResources().getDisplayMetrics().density * radiusDp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap result = obtain(pool, toTransform.getWidth(), toTransform.getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()),
                    radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The dp radius is part of the id, so 2dp and 4dp results are cached separately.
            return "ImageLoaderUtils.RoundTransform" + radiusDp;
        }
    }

    /** 缩小后做三次横竖方框模糊（近似高斯模糊） */
    static class BlurTransform extends BitmapTransformation {
        /**
         * Downsampling factor: the blur works on a bitmap a quarter as wide and high. This makes
         * it cheaper and widens the blur when the view scales the image back up.
         */
        private static final int SAMPLING = 4;
        private final int radius;

        BlurTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // For example, 1080x720 becomes 270x180; max(1, ...) keeps a 1x3 input from giving a
            // zero-size bitmap.
            int w = Math.max(1, toTransform.getWidth() / SAMPLING);
            int h = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = obtain(pool, w, h);
            Canvas canvas = new Canvas(small);
            // Scaling the canvas by 1/4 draws the full input into the small bitmap, and
            // FILTER_BITMAP_FLAG smooths the reduction.
            canvas.scale(1f / SAMPLING, 1f / SAMPLING);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // The radius is given in original pixels, so it is divided by SAMPLING too: 12 becomes
            // 3, and it never drops below 1.
            int r = Math.max(1, radius / SAMPLING);
            for (int i = 0; i < 3; i++) {
                boxBlur(pixels, w, h, r, true);
                boxBlur(pixels, w, h, r, false);
            }
            // The small bitmap is returned as is, smaller than outWidth and outHeight, and the
            // view enlarges it.
            small.setPixels(pixels, 0, w, 0, 0, w, h);
            return small;
        }

        /** 每行（horizontal）或每列的滑动平均 */
        private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w;
            int length = horizontal ? w : h;
            // Each line is copied first, so every average in this pass reads the pass's input
            // values and not ones already blurred to its left.
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[horizontal ? l * w + i : i * w + l];
                }
                for (int i = 0; i < length; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the ends and n counts only its real pixels: with r
                    // = 3, i = 0 averages 4 pixels and a middle pixel averages 7.
                    for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                        int c = line[k];
                        // The unsigned shift keeps the alpha byte positive; a signed shift would
                        // give a negative value for opaque colours.
                        a += c >>> 24;
                        red += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                    // Integer division truncates each channel's average, and the four bytes are
                    // packed back in ARGB order at the same index.
                    pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public String getId() {
            return "ImageLoaderUtils.BlurTransform" + radius;
        }
    }
}
