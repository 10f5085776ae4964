// Stand-in for the KK live SDK's UploadQueue: the uploads under way; a cancelled one reports nothing.
package com.galmeto.kkcommon.task.upload;

import java.util.ArrayList;
import java.util.List;

public class UploadQueue {
    private static UploadQueue instance;
    private final List<UploadTask> tasks = new ArrayList<>();

    public static synchronized UploadQueue getInstance() {
        if (instance == null) {
            instance = new UploadQueue();
        }
        return instance;
    }

    synchronized void add(UploadTask task) {
        tasks.add(task);
    }

    synchronized void remove(UploadTask task) {
        tasks.remove(task);
    }

    public synchronized void cancel(UploadTask task) {
        task.cancelled = true;
        tasks.remove(task);
    }
}
