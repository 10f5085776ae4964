/*
 * Installs itself as the process-wide handler for uncaught exceptions, wrapping whatever handler
 * was there before. On a crash it logs the stack trace, writes it to a timestamped file under
 * files/crash, and then passes the exception on to the previous handler.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.content.Context;

import com.cyvimex.common.baseapp.BaseApplication;
import com.cyvimex.common.commonutils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：记录日志并保存到应用files/crash目录，然后交给之前的处理器
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyCrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.mDefaultHandler = defaultHandler;
    }

    public static void register() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Returning here when already installed stops a second register call from wrapping the
        // handler around itself.
        if (current instanceof MyCrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler(current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        LogUtils.loge("crash in " + thread.getName() + ":\n" + trace);
        // The trace is saved before delegating, because the previous handler may end the process.
        save(trace);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void save(String trace) {
        Context context = BaseApplication.getAppContext();
        // Without an application context there is nowhere to write, so the log is the only record.
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // File names have one-second resolution, so a second crash in the same second writes to
        // the same name and replaces the first file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        FileWriter out = null;
        try {
            out = new FileWriter(new File(dir, "crash-" + time + ".txt"));
            out.write(trace);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
