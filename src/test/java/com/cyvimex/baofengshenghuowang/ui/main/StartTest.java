/*
 * Tests the app's launch path, checking which activity starts after the launcher activity. A
 * count1 preference of 1 sends the splash straight to MainActivity. Without it, and with a saved
 * user, the guide SplashActivity2 comes first and records count1 as 1. failNext replaces one
 * host's entry in Api's static sServices with a proxy that fails one named call once; the third
 * test uses it to make the splash close when live data or ads cannot load. That test then refuses
 * permissions and follows the route through the app's settings back into the start.
 */
package com.cyvimex.baofengshenghuowang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiService;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity2;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start: the launcher's splash screen, the first launch's guide, and the way into the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The launcher activity comes from the launch intent instead of being named, so the tests also
     * check which activity launches; setup() takes it through create, start and resume.
     */
    private static Activity launch(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    /** The next call of that method on that host fails as a lost connection does; the calls after it go through. */
    static void failNext(int host, final String method) {
        // The current service is kept so that the proxy can pass every other call on to it.
        final ApiService real = Api.getDefault(host);
        final java.util.concurrent.atomic.AtomicBoolean once = new java.util.concurrent.atomic.AtomicBoolean(true);
        // Api keeps its services in the private static sServices, keyed by host; replacing that
        // entry gives the proxy to code that looks the host up there.
        android.util.SparseArray<ApiService> services = ReflectionHelpers.getStaticField(Api.class, "sServices");
        // getAndSet(false) returns true only for the first call that matches, so only that call
        // gets an Observable error with an IOException. Calls to other methods, and later calls to
        // the same one, go to the kept service. The proxy is never removed.
        services.put(host, (ApiService) java.lang.reflect.Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, m, args) -> m.getName().equals(method) && once.getAndSet(false)
                        ? rx.Observable.error(new java.io.IOException("connection lost")) : m.invoke(real, args)));
    }

    @Test
    public void startLoadsAdBootAndLiveDataThenOpensMain() throws Exception {
        Application app = Run.app();
        assertTrue(app instanceof AppApplication);
        // count1 set to 1 marks an earlier launch, so the splash goes on to MainActivity and not
        // to the guide.
        app.getSharedPreferences("count1", Context.MODE_PRIVATE).edit().putInt("count1", 1).commit();
        final SplashActivity splash = (SplashActivity) launch(app);

        MainActivity main = Run.next(MainActivity.class);
        // The splash must finish once MainActivity has started.
        assertTrue(splash.isFinishing());
        // MainActivity must hold both the boot data with its settings and the ad info.
        BootBean boot = main.getBootstartInfo();
        assertNotNull(boot.getSetting_Bean());
        assertNotNull(main.getAdvInfo());
        // what it loaded is kept for the next start
        assertNotNull(CacheServerResponse.readObject(app, CacheConstants.BOOTBEAN));
        assertNotNull(CacheServerResponse.readObject(app, CacheConstants.ADVBEAN));
        assertNotNull(CacheServerResponse.readObject(app, CacheConstants.LIVESTARTBEAN));
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsButtonEntersMainWithTheSavedUser() throws Exception {
        Application app = Run.app();
        // The saved user is JSON under userItem; the guide must then return it through
        // AppApplication.getUserItem() with uid 42.
        app.getSharedPreferences("userItem", Context.MODE_PRIVATE).edit()
                .putString("userItem", "{\"uid\":\"42\",\"username\":\"guide\",\"auth\":\"a42\"}").commit();
        Activity splash = launch(app);
        assertTrue(splash.isFinishing());

        final SplashActivity2 guide = Run.next(SplashActivity2.class);
        assertEquals("42", AppApplication.getUserItem().getUid());
        // The guide launch records count1 as 1, so the next start skips the guide.
        assertEquals(1, app.getSharedPreferences("count1", Context.MODE_PRIVATE).getInt("count1", 0));
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The click on the main_enter text is repeated until the guide finishes, because the wait
        // is labelled as waiting for the guide's data.
        Run.until("the guide's data", () -> {
            Run.click(guide.findViewById(R.id.viewpager).getRootView(), guide.getString(R.string.main_enter));
            return guide.isFinishing();
        });
        MainActivity main = Run.next(MainActivity.class);
        assertNotNull(main.getBootstartInfo());
    }

    @Test
    public void aStartWithoutItsLiveDataOrAdsClosesTheSplashAndAStartAfterGrantingInTheSettingsGoesOn() throws Exception {
        Application app = Run.app();
        app.getSharedPreferences("count1", Context.MODE_PRIVATE).edit().putInt("count1", 1).commit();
        // One failure is set up before each launch: first host 2's getliveDetail, then host 1's
        // getLoadDetail. Both times the splash must finish.
        failNext(2, "getliveDetail"); // and no live data kept from an earlier start
        Run.until("the splash to close", launch(app)::isFinishing);
        failNext(1, "getLoadDetail");
        Run.until("the splash to close", launch(app)::isFinishing);

        // permissions refused: the dialog sends the user to the app's settings; granted there, the start goes on on return
        shadowOf(app).denyPermissions(Run.PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The RxPermissions fragment receives request code 1 with all four results -1, which is
        // PERMISSION_DENIED, as if the system dialog had been refused.
        splash.get().getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, Run.PERMISSIONS, new int[]{-1, -1, -1, -1});
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // 设置
        // The main looper is idled so that work posted by the click runs before the started
        // intents are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The settings button must open the app's details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).getNextStartedActivity(); // the system's permission dialog, asked before
        shadowOf(app).grantPermissions(Run.PERMISSIONS);
        // The permissions are now granted, and the splash is taken out of view and back through
        // its lifecycle, as on a return from settings; MainActivity must be the next activity.
        splash.pause().stop().restart().resume();
        Run.next(MainActivity.class);
    }
}
