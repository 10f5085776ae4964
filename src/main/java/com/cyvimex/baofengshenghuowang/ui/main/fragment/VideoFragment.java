/*
 * Shows a paged, pull-to-refresh list of videos for the configured channel, and stops a playing
 * video once its row scrolls off screen. initView wires the refresh layout, the RecyclerView, its
 * adapter and a detach listener, then loads the first page. queryData builds the JSON request from
 * page and feeds the result to the adapter: it replaces the list on page 1 and appends on later
 * pages. onRefresh resets page to 1 and onLoadMoreRequested advances it, both through queryData,
 * and total from each response bounds the paging. Each successful response is cached and read back
 * when the first page fails; a later page that fails is taken back, to be asked again.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.VideoListBean;
import com.cyvimex.baofengshenghuowang.ui.main.adapter.VideoListAdapter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private List<VideoListBean.Data.videoList> arrayVideo = new ArrayList();
    /**
     * One-based page index shared by queryData, onRefresh and onLoadMoreRequested; it decides both
     * the request body and whether results replace or extend the list.
     */
    private int page = 1;

    @Bind(R.id.swipyrefreshVideo)
    SwipyRefreshLayout swipyrefreshVideo;
    @Bind(R.id.list_video)
    RecyclerView list_video;

    private VideoListAdapter videoListAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.video_fragment;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        swipyrefreshVideo.setOnRefreshListener(this);
        // The adapter is created, attached to list_video and given the load-more listener in that
        // order, so setOnLoadMoreListener receives a RecyclerView that already has this adapter.
        videoListAdapter = new VideoListAdapter();
        list_video.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_video.setAdapter(videoListAdapter);
        videoListAdapter.setOnLoadMoreListener(this, list_video);
        swipyrefreshVideo.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());

        list_video.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The player library tracks a single current player, so when none exists there is
                // nothing to stop for any detached row.
                JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                if (videoPlayer == null)
                    return;
                // indexOfChild only looks at direct children and returns -1 when the player is not
                // one of them, so rows that do not hold the current player are ignored.
                if (((ViewGroup) view).indexOfChild(videoPlayer) == -1)
                    return;
                //For the list item which is playing the video
                if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
        // The first load runs only after the listeners and adapter are in place, so its callbacks
        // can safely reach swipyrefreshVideo and videoListAdapter.
        queryData();
    }


    @Override
    public void onClick(View v) {

    }

    private void queryData() {

        JSONObject map = new JSONObject();
        try {
            map.put("channelid", ApiConstants.ChannelId);
            // The first page's request carries only channelid; for example, page 3 adds "page":3
            // to the body.
            if (page > 1) {
                map.put("page", page);
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with whatever keys were
            // added.
            e.printStackTrace();
        }

        // The subscription is added to mRxManager so it is tracked with the fragment's other
        // subscriptions.
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS31)
                .videolist(map.toString())
                .compose(RxHelper.<VideoListBean>handleResult())
                .subscribe(new RxSubscriber<VideoListBean>(getActivity(), false) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(VideoListBean bean) {
                        try {
                            // Both spinners are stopped before parsing, so the UI settles even if
                            // the steps below throw.
                            swipyrefreshVideo.setRefreshing(false);
                            videoListAdapter.loadMoreComplete();
                            // total is compared with page, so it acts as a page count: with total
                            // 3, pages 1 to 3 load and the next load-more request ends paging. A
                            // non-numeric value throws here and is caught below, which leaves the
                            // adapter's data unchanged for this response.
                            total = Integer.parseInt(bean.getData().getTotal());
                            if (page == 1) {
                                videoListAdapter.setNewData(bean.getData().getList());
                            } else {
                                videoListAdapter.addData(bean.getData().getList());
                            }
                            // The cache holds only the latest response, whatever its page number.
                            CacheServerResponse.saveObject(getActivity(), CacheConstants.VIDEOBEAN, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                        swipyrefreshVideo.setRefreshing(false);
                        videoListAdapter.loadMoreFail();
                        // A later page that fails keeps the shown list and is asked again by the
                        // next load-more; only a failed first page falls back on the cached response.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        VideoListBean cachBean = (VideoListBean) CacheServerResponse
                                .readObject(getActivity(), CacheConstants.VIDEOBEAN);
                        if (cachBean != null) {
                            videoListAdapter.setNewData(cachBean.getData().getList());
                        }
                    }
                }));


    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // Only a pull from the top edge reloads; further pages come from the adapter's load-more
        // callback instead.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            queryData();
        }

    }

    /**
     * total stays 0 until a response parses, so a load-more request before then goes straight to
     * loadMoreEnd, because 1 < 0 is false.
     */
    private int total;

    @Override
    public void onLoadMoreRequested() {
        if (page < total) {
            page++;
            queryData();
        } else {
            videoListAdapter.loadMoreEnd();
        }
    }

}
