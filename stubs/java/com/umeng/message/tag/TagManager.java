// Stand-in for UMeng Push's TagManager: the device's push tags, kept in memory.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager implements ITagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public void add(TCallBack callback, String... added) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(added));
        }
        // Here the callback runs at once and always reports success; UMeng Push's TagManager
        // answers later, from its push server.
        callback.onMessage(true, new ITagManager.Result("ok"));
    }

    public void delete(TCallBack callback, String... deleted) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(deleted));
        }
        callback.onMessage(true, new ITagManager.Result("ok"));
    }
}
