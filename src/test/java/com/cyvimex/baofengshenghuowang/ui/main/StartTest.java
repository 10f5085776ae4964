package com.cyvimex.baofengshenghuowang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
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

/** The start: the launcher's splash screen, the first launch's guide, and the way into the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity launch(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void startLoadsAdBootAndLiveDataThenOpensMain() throws Exception {
        Application app = Run.app();
        assertTrue(app instanceof AppApplication);
        app.getSharedPreferences("count1", Context.MODE_PRIVATE).edit().putInt("count1", 1).commit();
        final SplashActivity splash = (SplashActivity) launch(app);

        MainActivity main = Run.next(MainActivity.class);
        assertTrue(splash.isFinishing());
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
        app.getSharedPreferences("userItem", Context.MODE_PRIVATE).edit()
                .putString("userItem", "{\"uid\":\"42\",\"username\":\"guide\",\"auth\":\"a42\"}").commit();
        Activity splash = launch(app);
        assertTrue(splash.isFinishing());

        final SplashActivity2 guide = Run.next(SplashActivity2.class);
        assertEquals("42", AppApplication.getUserItem().getUid());
        assertEquals(1, app.getSharedPreferences("count1", Context.MODE_PRIVATE).getInt("count1", 0));
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        Run.until("the guide's data", () -> {
            Run.click(guide.findViewById(R.id.viewpager).getRootView(), guide.getString(R.string.main_enter));
            return guide.isFinishing();
        });
        MainActivity main = Run.next(MainActivity.class);
        assertNotNull(main.getBootstartInfo());
    }
}
