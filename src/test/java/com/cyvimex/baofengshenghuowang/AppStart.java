package com.cyvimex.baofengshenghuowang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in server and the app from its launcher entry, as a new
 * user would, goes through the guide into the main screen and each of its tabs, then launches it again
 * (the splash's ad, 跳过), prints the texts each screen shows and saves a picture of it under
 * target/screens/. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shown;

    @Test
    public void run() throws Exception {
        Application app = Run.app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(cls, launch).setup(); // the first launch's splash hands on to the guide at once

        final SplashActivity2 guide = Run.next(SplashActivity2.class);
        show(guide, "guide");
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        show(guide, "guide, last page");
        Run.until("the guide's data", () -> {
            Run.click(guide.getWindow().getDecorView(), guide.getString(R.string.main_enter));
            return guide.isFinishing();
        });

        MainActivity main = Run.next(MainActivity.class);
        int[] tabs = {R.id.tab_index, R.id.tab_bbs, R.id.tab_biu, R.id.tab_game, R.id.tab_find};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            Run.until("the tab's data", () -> true);
            for (int i = 0; i < 50; i++) {
                Run.until("time to pass", () -> true);
            }
            show(main, "main: " + main.getResources().getResourceEntryName(tab));
        }

        // the next launch: the splash shows its ad and 跳过 until the ad's time is up or 跳过 is tapped
        final Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        Run.until("the splash ad", () -> splash.findViewById(R.id.layout_jump).getVisibility() == View.VISIBLE);
        show(splash, "splash, next launch");
        splash.findViewById(R.id.layout_jump).performClick();
        show(Run.next(MainActivity.class), "main, next launch");
    }

    private void show(Activity activity, String name) throws IOException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("   " + String.join(" | ", Run.texts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shown, name.replaceAll("[^A-Za-z0-9_]+", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }
}
