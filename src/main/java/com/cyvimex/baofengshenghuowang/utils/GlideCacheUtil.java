/*
 * Reports the size of Glide's image cache and clears it, through one shared instance.
 * clearImageAllCache resets the completion state, clears memory on the main thread and the disk
 * cache on a new thread, then calls finished. setmClearListener may be called after it, and the
 * listener still fires once, whether clearing ended before or after it was set. This holds because
 * both sides read and write the shared flag and listener under the instance lock.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片缓存：大小与清除
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();
    private ClearListener mClearListener;
    /**
     * True once the current background clear has finished; each new clear sets it back to false.
     */
    private boolean mCleared;

    public interface ClearListener {
        void onClearFinish();
    }

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** 清除内存与磁盘缓存，磁盘缓存在后台线程清除，完成后回调ClearListener */
    public GlideCacheUtil clearImageAllCache(final Context context) {
        final Context appContext = context.getApplicationContext();
        synchronized (this) {
            mCleared = false;
            mClearListener = null;
        }
        // Glide only allows clearMemory on the main thread, so calls from any other thread skip
        // the memory cache.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide requires clearDiskCache to run off the main thread, hence the new
                    // thread.
                    Glide.get(appContext).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Deletes whatever is left in Glide's default disk cache folder; the folder itself
                // stays.
                deleteFolder(getCacheDir(appContext));
                finished();
            }
        }).start();
        return this;
    }

    private void finished() {
        ClearListener listener;
        synchronized (this) {
            mCleared = true;
            listener = mClearListener;
        }
        if (listener != null) {
            // This runs on the clearing thread, not on the main thread.
            listener.onClearFinish();
        }
    }

    public void setmClearListener(ClearListener listener) {
        boolean cleared;
        synchronized (this) {
            mClearListener = listener;
            cleared = mCleared;
        }
        // Covers the case where clearing ended before the listener was set; the listener then runs
        // on the caller's thread.
        if (cleared && listener != null) {
            listener.onClearFinish();
        }
    }

    /** 磁盘缓存大小，如"1.25MB" */
    public String getCacheSize(Context context) {
        return formatSize(folderSize(getCacheDir(context)));
    }

    private static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that folder is counted as zero bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                }
                f.delete();
            }
        }
    }

    private static String formatSize(long size) {
        // Picks the largest unit whose value is at least 1. For 1,310,720 bytes, kb = 1280 and mb
        // = 1.25, so the result is "1.25MB"; 512 bytes gives "512B". Each unit is rounded half up
        // to two places.
        double kb = size / 1024d;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
