package com.cyvimex.baofengshenghuowang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: its sub-tabs and title, and the 首页 feed from the boot data and getHomeList. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeShowsSubTabsTitleAndFeedThatLoadsMoreAndCountsTopicParticipants() {
        MainActivity main = Run.startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // 关注 首页 视频, 头条 (sy_toutiao "1") and 直播 (kk_status "1"); the feed is the current page
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = Run.texts(main.findViewById(R.id.layoutHead));
        assertTrue(shown.toString(), shown.contains("暴风生活网"));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("关注", "首页", "视频", "头条", "直播")));

        final RecyclerView feed = (RecyclerView) pager.findViewById(R.id.rcl);
        // the banner header, the boot data's first page (4 rows) and the in-feed ads at rows 3 and 6
        Run.until("the first page", () -> feed.getAdapter().getItemCount() == 1 + 4 + 2);
        feed.scrollToPosition(6);
        // the topic ad's participant count comes from getTopicDetail (topic 7 starts with 3; other tests may add more)
        Run.until("the topic ad's participant count", () -> {
            for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getData()) {
                com.cyvimex.baofengshenghuowang.bean.AdvBean.Adbean ad = ((com.cyvimex.baofengshenghuowang.bean.BootBean.ContentBean) row).getAdvean();
                if (ad != null && "topicdetail".equals(ad.getTypename()) && ad.getInvolcount() != null) {
                    return Integer.parseInt(ad.getInvolcount()) >= 3;
                }
            }
            return false;
        });
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        Run.until("the second page", () -> feed.getAdapter().getItemCount() > 7);
        Run.row(feed, "夜市美食地图"); // scrolled to: the page may land after the last scroll

        // a played video's row gets the mark that releases the video once the row scrolls away, though another video row was bound since
        View first = Run.row(feed, "周末亲子活动报名开始");
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getData();
        RecyclerView.ViewHolder spare = feed.getAdapter().createViewHolder(feed, 0);
        for (int i = 0; i < rows.size(); i++) {
            if ("106".equals(((com.cyvimex.baofengshenghuowang.bean.BootBean.ContentBean) rows.get(i)).getCid())) {
                feed.getAdapter().bindViewHolder(spare, i + 1);
            }
        }
        ((JCVideoPlayerStandard) first.findViewById(R.id.jcVideoPlayerStandard)).thumbImageView.performClick();
        assertEquals("video_" + feed.getChildLayoutPosition(first), first.getTag());
        JCVideoPlayer.releaseAllVideos();
    }
}
