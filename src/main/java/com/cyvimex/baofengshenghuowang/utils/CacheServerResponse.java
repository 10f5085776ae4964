/*
 * Keeps server responses as serialized objects, one file per key under the app's files directory.
 * A save with a lifetime also writes a second file, named key plus ".expire", holding the expiry
 * as an absolute time in milliseconds. Callers store with either saveObject, read with readObject,
 * and ask isCacheDataFailure whether to fetch again. write and readObject are static synchronized,
 * so they take turns on the class lock.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.content.Context;

import com.cyvimex.common.commonutils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 服务器数据本地缓存：每个key一个文件（应用files目录下），内容为序列化对象；
 * 带有效期的缓存另存一个到期时间文件。
 */
public class CacheServerResponse {
    private static final String DIR = "cache_response";
    private static final String EXPIRE_SUFFIX = ".expire";

    /**
     * Creates the cache directory on demand, so every caller can assume it exists; the key is used
     * as the file name unchanged.
     */
    private static File getFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /**
     * 保存对象，obj为null时删除该缓存
     */
    public static boolean saveObject(Context context, String key, Object obj) {
        if (context == null || key == null) {
            return false;
        }
        // Deleting the expiry file first means a plain save never expires, even if the key was
        // saved earlier with a lifetime.
        getFile(context, key + EXPIRE_SUFFIX).delete();
        return write(context, key, obj);
    }

    /**
     * 保存对象，minutes分钟后失效（见isCacheDataFailure）
     */
    public static boolean saveObject(Context context, String key, Object obj, int minutes) {
        if (context == null || key == null) {
            return false;
        }
        boolean saved = write(context, key, obj);
        if (saved && obj != null) {
            // The expiry is stored as an absolute time: for minutes = 30 it is now + 1,800,000 ms.
            // The int is widened to long before the multiply.
            saved = write(context, key + EXPIRE_SUFFIX, System.currentTimeMillis() + minutes * 60_000L);
        } else {
            // If the data write failed or obj was null, the old expiry file is removed.
            getFile(context, key + EXPIRE_SUFFIX).delete();
        }
        return saved;
    }

    private static synchronized boolean write(Context context, String key, Object obj) {
        File file = getFile(context, key);
        if (obj == null) {
            // Deleting counts as success when there was nothing to delete.
            return !file.exists() || file.delete();
        }
        if (!(obj instanceof Serializable)) {
            LogUtils.loge("CacheServerResponse: not Serializable: " + obj.getClass().getName());
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(obj);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write can leave a truncated stream, so the file is removed rather than read
            // back later.
            file.delete();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，不存在或读取失败时返回null
     */
    public static synchronized Object readObject(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        File file = getFile(context, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // On any read failure, such as a corrupt stream or a class that no longer
            // deserializes, the file is deleted, so the next read reports a miss.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 缓存是否已失效：不存在，或设置的有效期已过
     */
    public static boolean isCacheDataFailure(Context context, String key) {
        if (context == null || key == null || !getFile(context, key).exists()) {
            return true;
        }
        // With no expiry file, readObject returns null and the instanceof test fails, so the data
        // counts as valid forever.
        Object expire = readObject(context, key + EXPIRE_SUFFIX);
        return expire instanceof Long && System.currentTimeMillis() >= (Long) expire;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
