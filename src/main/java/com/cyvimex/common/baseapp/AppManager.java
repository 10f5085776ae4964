/*
 * Keeps one shared stack of activities, which callers push with addActivity() and remove with
 * removeActivity(). finishActivity() closes every open instance of a class. The stack is created
 * together with the single instance, so it exists once getAppManager() has run.
 */
package com.cyvimex.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/** The stack of open activities, so that one can be closed from elsewhere. */
public class AppManager {
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            activityStack = new Stack<>();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Walks a copy, because the loop removes from the stack itself and iterating the stack
        // directly would fail.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}
