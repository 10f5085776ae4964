package com.cyvimex.baofengshenghuowang.ui.bbs;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() {
        MainActivity main = Run.startMain();
        main.findViewById(R.id.tab_bbs).performClick();
        Run.until("x", () -> true);
        System.out.println("TEXTS " + Run.texts(main.getWindow().getDecorView()));
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        System.out.println("PAGES " + pager.getAdapter().getCount());
        Run.until("list", () -> {
            RecyclerView r = (RecyclerView) pager.findViewById(R.id.recyclerview);
            return r != null && r.getAdapter().getItemCount() > 1;
        });
        System.out.println("TEXTS " + Run.texts(main.getWindow().getDecorView()));
    }
}
