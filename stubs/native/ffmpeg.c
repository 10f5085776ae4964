/* Stand-in for the transcoding library libffmpeg.so (JNI of com.example.apple.transcodedemo.TranscodeCmd):
 * turns a TranscodeParam into a command line of Debian's ffmpeg and runs it. */
#include <jni.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <fcntl.h>

extern char **environ;

/* x264's presets in its own order: TranscodeParam.preset is an index into them. */
static const char *PRESETS[] = {"ultrafast", "superfast", "veryfast", "faster", "fast",
                                "medium", "slow", "slower", "veryslow", "placebo"};

static int int_field(JNIEnv *env, jobject param, jclass cls, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");
    return id == NULL ? 0 : (*env)->GetIntField(env, param, id);
}

/* The String field as a malloc'd UTF-8 copy, NULL when it is null. */
static char *string_field(JNIEnv *env, jobject param, jclass cls, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
    jstring s = id == NULL ? NULL : (jstring) (*env)->GetObjectField(env, param, id);
    if (s == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

/* Runs ffmpeg with argv; its exit status, or -1 when it could not run. */
static int run(char **argv) {
    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    posix_spawn_file_actions_addopen(&actions, 0, "/dev/null", O_RDONLY, 0);
    posix_spawn_file_actions_addopen(&actions, 1, "/dev/null", O_WRONLY, 0);
    pid_t pid;
    int rc = posix_spawnp(&pid, argv[0], &actions, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&actions);
    if (rc != 0) {
        return -1;
    }
    int status;
    if (waitpid(pid, &status, 0) < 0 || !WIFEXITED(status)) {
        return -1;
    }
    return WEXITSTATUS(status);
}

static void on_executed(JNIEnv *env, jclass cmd, int ret) {
    jmethodID callback = (*env)->GetStaticMethodID(env, cmd, "onExecuted", "(I)V");
    if (callback != NULL) {
        (*env)->CallStaticVoidMethod(env, cmd, callback, ret);
    }
}

JNIEXPORT jint JNICALL Java_com_example_apple_transcodedemo_TranscodeCmd_exec(JNIEnv *env, jclass cmd, jobject param) {
    int ret = -1;
    if (param != NULL) {
        jclass cls = (*env)->GetObjectClass(env, param);
        char *src = string_field(env, param, cls, "srcpath");
        char *dst = string_field(env, param, cls, "dstpath");
        int autorotate = int_field(env, param, cls, "autorotate");
        int width = int_field(env, param, cls, "width");
        int height = int_field(env, param, cls, "height");
        int samplerate = int_field(env, param, cls, "samplerate");
        int videobitrate = int_field(env, param, cls, "videobitrate");
        int videoframerate = int_field(env, param, cls, "videoframerate");
        int audiobitrate = int_field(env, param, cls, "audiobitrate");
        int preset = int_field(env, param, cls, "preset");
        if (src != NULL && dst != NULL) {
            char scale[32], vb[24], fps[16], ar[16], ab[24];
            char *argv[40];
            int n = 0;
            argv[n++] = "ffmpeg";
            argv[n++] = "-nostdin";
            argv[n++] = "-y";
            argv[n++] = "-loglevel";
            argv[n++] = "error";
            if (!autorotate) {
                argv[n++] = "-noautorotate";
            }
            argv[n++] = "-i";
            argv[n++] = src;
            argv[n++] = "-c:v";
            argv[n++] = "libx264";
            if (preset >= 0 && preset < (int) (sizeof PRESETS / sizeof PRESETS[0])) {
                argv[n++] = "-preset";
                argv[n++] = (char *) PRESETS[preset];
            }
            if (width > 0 && height > 0) {
                snprintf(scale, sizeof scale, "scale=%d:%d", width, height);
                argv[n++] = "-vf";
                argv[n++] = scale;
            }
            if (videobitrate > 0) {
                snprintf(vb, sizeof vb, "%dk", videobitrate);
                argv[n++] = "-b:v";
                argv[n++] = vb;
            }
            if (videoframerate > 0) {
                snprintf(fps, sizeof fps, "%d", videoframerate);
                argv[n++] = "-r";
                argv[n++] = fps;
            }
            argv[n++] = "-c:a";
            argv[n++] = "aac";
            if (samplerate > 0) {
                snprintf(ar, sizeof ar, "%d", samplerate);
                argv[n++] = "-ar";
                argv[n++] = ar;
            }
            if (audiobitrate > 0) {
                snprintf(ab, sizeof ab, "%dk", audiobitrate);
                argv[n++] = "-b:a";
                argv[n++] = ab;
            }
            argv[n++] = dst;
            argv[n] = NULL;
            ret = run(argv);
        }
        free(src);
        free(dst);
    }
    on_executed(env, cmd, ret);
    return ret;
}
