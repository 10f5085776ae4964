// Stand-in for Recovery (com.zxy.recovery): keeps its settings and reports an uncaught exception to the callback, then hands it on.
package com.zxy.recovery.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zxy.recovery.callback.RecoveryCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This stub only stores the settings set below and, on an uncaught exception, reports it to the
 * callback before handing it to the handler that was in place. The real Recovery also uses these
 * settings to restart the app or restore its activities after a crash, which this stub never does.
 */
public class Recovery {
    public enum SilentMode {
        RECOVER_ACTIVITY_STACK
    }

    private static final Recovery INSTANCE = new Recovery();

    private boolean debug;
    private boolean recoverInBackground;
    private boolean recoverStack;
    private Class<? extends Activity> mainPage;
    private boolean recoverEnabled;
    private RecoveryCallback callback;
    private boolean silent;
    private SilentMode silentMode;
    private final List<Class<? extends Activity>> skip = new ArrayList<>();

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    public Recovery recoverEnabled(boolean recoverEnabled) {
        this.recoverEnabled = recoverEnabled;
        return this;
    }

    public Recovery callback(RecoveryCallback callback) {
        this.callback = callback;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        this.silentMode = mode;
        return this;
    }

    @SafeVarargs
    public final Recovery skip(Class<? extends Activity>... activities) {
        skip.addAll(Arrays.asList(activities));
        return this;
    }

    /** Installs the handler once; a later init keeps the one in place. */
    public void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Handler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Handler(previous));
    }

    private final class Handler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                if (callback != null) {
                    report(throwable);
                }
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        }

        private void report(Throwable throwable) {
            Throwable root = throwable;
            while (root.getCause() != null && root.getCause() != root) {
                root = root.getCause();
            }
            callback.stackTrace(Log.getStackTraceString(throwable));
            callback.cause(String.valueOf(root.getMessage()));
            StackTraceElement[] trace = root.getStackTrace();
            StackTraceElement at = trace.length > 0 ? trace[0] : new StackTraceElement("", "", null, -1);
            callback.exception(root.getClass().getName(), at.getClassName(), at.getMethodName(), at.getLineNumber());
            callback.throwable(throwable);
        }
    }
}
