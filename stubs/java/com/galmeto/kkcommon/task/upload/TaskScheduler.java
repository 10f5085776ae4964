// Stand-in for the KK live SDK's TaskScheduler: queues and starts uploads.
package com.galmeto.kkcommon.task.upload;

public class TaskScheduler {
    private static TaskScheduler instance;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void addTask(UploadTask task) {
        UploadQueue.getInstance().add(task);
        task.start();
    }
}
