package com.cyvimex.baofengshenghuowang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** What the job tests share: the stand-in server, waiting for answers, following the screens the app opens. */
public final class Run {
    public static final String[] PERMISSIONS = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO};

    private Run() {
    }

    private static Application lastApp;

    /** Starts the stand-in server, grants the app's permissions, forgets the last test's database session. */
    public static Application app() {
        StandInServer.start();
        AppApplication.mDaoSession = null;
        Application app = RuntimeEnvironment.getApplication();
        if (app != lastApp) {
            lastApp = app;
            // a new test: ButterKnife's click guard waits for a message of the main looper, which the last test's
            // end dropped, and the last test's screens, never closed, would still hear the event bus
            org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            org.robolectric.util.ReflectionHelpers.setStaticField(com.cyvimex.common.baserx.RxBus.class, "instance", null);
            AppApplication.userItem = null; // a new test starts logged out (its files are new too)
        }
        shadowOf(app).grantPermissions(PERMISSIONS);
        return app;
    }

    /** Lets answers still on their way (lists, pictures) land while the app is there: the next test's start would run them. */
    public static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 10; quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds (answers come from the server on other threads). */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    /** Starts the app as a launcher does, past the first launch's guide, and returns its main screen. */
    public static com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity startMain() {
        Application app = app();
        app.getSharedPreferences("count1", android.content.Context.MODE_PRIVATE).edit().putInt("count1", 1).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity.class, launch).setup();
        return next(com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity.class);
    }

    /** Waits for the screen that the app starts next and opens it. */
    public static <T extends Activity> T next(final Class<T> cls) {
        final Intent[] started = new Intent[1];
        until("the app to open " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = i;
            return i != null;
        });
        assertNotNull(started[0]);
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Finds the shown view with that text and taps it. */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            fail("no view shows " + text + " among " + texts(root));
        }
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a new account through the server and logs it in through the app's login screen (startMain first: it needs the boot data); answers its name. */
    public static String login() {
        String name = "u" + Long.toString(System.nanoTime() % 2000000000000L, 36);
        com.cyvimex.baofengshenghuowang.api.Api.getDefault(HostType.MAIN_ADDRESS).getRegisterDetail(
                com.cyvimex.baofengshenghuowang.utils.WwyUtil.setRegisterData(name, "123456", "u", null, null)).toBlocking().first();
        return login(name, "123456");
    }

    /** Logs the account in through the app's login screen (startMain first); answers its name. */
    public static String login(String name, String password) {
        final Activity login = Robolectric.buildActivity(com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity.class).setup().get();
        ((TextView) login.findViewById(com.cyvimex.baofengshenghuowang.R.id.ed_user)).setText(name);
        ((TextView) login.findViewById(com.cyvimex.baofengshenghuowang.R.id.ed_password)).setText(password);
        login.findViewById(com.cyvimex.baofengshenghuowang.R.id.bt_login).performClick();
        until("the login of " + name, login::isFinishing);
        return name;
    }

    /** Binds a new phone number to the logged-in account through the app's binding screen; answers the number. */
    public static String bindPhone() {
        final String mobile = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
        final Activity bind = Robolectric.buildActivity(com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity.class).setup().get();
        ((TextView) bind.findViewById(com.cyvimex.baofengshenghuowang.R.id.editPhone)).setText(mobile);
        bind.findViewById(com.cyvimex.baofengshenghuowang.R.id.btnGetCode).performClick();
        until("the code texted to " + mobile, () -> smsCode(mobile) != null);
        ((TextView) bind.findViewById(com.cyvimex.baofengshenghuowang.R.id.editCode)).setText(smsCode(mobile));
        bind.findViewById(com.cyvimex.baofengshenghuowang.R.id.btnBinding).performClick();
        until("the binding of " + mobile, bind::isFinishing);
        return mobile;
    }

    /** The newest SMS code that the stand-in server texted to the phone, read as the phone does (smsInbox), else null. */
    public static String smsCode(String mobile) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://" + StandInServer.ADDRESS + ":" + StandInServer.PORT + "/cyvimex/api/smsInbox").openConnection(java.net.Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"mobile\":\"" + mobile + "\"}").getBytes("UTF-8"));
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{6}").matcher(in.hasNext() ? in.next() : "");
            return code.find() ? code.group() : null;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Waits for the app to start a screen of that class and answers its intent, without opening the screen. */
    public static Intent started(final Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        until("the app to start " + cls.getSimpleName(), () -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row of a list that shows the text, scrolled into sight. */
    public static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int p = 0; p <= list.getAdapter().getItemCount(); p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        throw new AssertionError("no row shows " + text + " among " + texts(list));
    }

    /** The texts that a view tree shows. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
