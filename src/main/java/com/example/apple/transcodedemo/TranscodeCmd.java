/*
 * Runs a native transcode job from a TranscodeParam. One static listener, set by the two-argument
 * exec, receives the result code through onExecuted.
 */
package com.example.apple.transcodedemo;

public class TranscodeCmd {

    static {
        System.loadLibrary("ffmpeg");
    }

    public interface OnExecListener {
        public void onExecuted(int ret);
    }

    private static OnExecListener listener;

    public static void onExecuted(int ret) {
        // The stored listener is cleared before it is called, so each listener fires at most once.
        OnExecListener listener = TranscodeCmd.listener;
        TranscodeCmd.listener = null;
        if (listener != null) {
            listener.onExecuted(ret);
        }
    }

    public static native int exec(TranscodeParam param);

    public static int exec(TranscodeParam param, OnExecListener listener) {
        TranscodeCmd.listener = listener;
        return exec(param);
    }
}
