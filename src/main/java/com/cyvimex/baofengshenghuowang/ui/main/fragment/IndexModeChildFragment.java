/*
 * Shows the home feed: a header with an ad carousel and a channel grid, then a paged content list
 * with ads inserted at set rows. The initial data comes from the host MainActivity in onAttach, or
 * from the saved Bundle after recreation. initView builds everything from that data and, one
 * second later, asks the presenter for fresh page-1 data, which comes back in returnMaindata.
 * Scrolling to the end requests further pages through queryData. Pull-down refresh starts over
 * from page 1.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.IndexAdvBean;
import com.cyvimex.baofengshenghuowang.bean.Mods;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.adapter.HomeChannelAdapter;
import com.cyvimex.baofengshenghuowang.ui.main.adapter.IndexchildAdapter;
import com.cyvimex.baofengshenghuowang.ui.main.contract.IndexContract;
import com.cyvimex.baofengshenghuowang.ui.main.model.IndexModel;
import com.cyvimex.baofengshenghuowang.ui.main.presenter.IndexPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.GlideImageLoader;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.baofengshenghuowang.widget.DividerItemDecoration;
import com.cyvimex.baofengshenghuowang.widget.MySwipeRefreshLayout;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.LogUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexModeChildFragment extends  BaseFragment <IndexPresenter, IndexModel> implements IndexContract.View, SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{


  @Bind(R.id.swipyrefreshlayout)
  MySwipeRefreshLayout swipyrefreshlayout;
  /**
   * Bundle keys used by onSaveInstanceState and read back in onCreateView.
   */
  private static final String BOOTBEAN = "BOOTBEAN";
  private static final String ADVBEAN = "ADVBEAN";
  private static final String TOPICADBEAN = "TOPICADBEAN";
  private BootBean bootBean;
  private View headerView = null;
  @Bind(R.id.rcl)
  RecyclerView rcl;
  Banner banner;
  private GridLayoutManager gridLayoutManager;
  private AdvBean advbean;
  private IndexchildAdapter indexchildAdapter;
  private HomeChannelAdapter homeChannelAdapter;
  private List<Mods> home_channel = new ArrayList<>();
  private List<BootBean.ContentBean> arrayData = new ArrayList<>();
  private List<AdvBean.Adbean> adbean;
  /**
   * Current page of the feed. It goes up in onLoadMoreRequested and is reset to 1 on refresh.
   */
  private int page = 1;
  /**
   * Last page the server reports. It starts at 2, so the first load-more asks for page 2 before
   * any real total has arrived.
   */
  private int total = 2;
  /**
   * Sent with each load-more request in queryData, together with blockId.
   */
  private String poolStatus;
  private String blockId;
  private Boolean isTop = true;
  /**
   * Ads of type "18" that are placed between feed items, at the row each one names.
   */
  private List<AdvBean.Adbean> averBeanList = new ArrayList<>();
  @Override
  protected int getLayoutResource() {
    return R.layout.index_child_lay;
  }

  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Restores only when onAttach left bootBean null, so data from the activity takes priority
    // over the saved copy.
    if (savedInstanceState != null && bootBean == null) {
      bootBean = (BootBean) savedInstanceState.getSerializable(BOOTBEAN);
      advbean = (AdvBean) savedInstanceState.getSerializable(ADVBEAN);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }
  @Override
  public void initView() {
    swipyrefreshlayout.setOnRefreshListener(this);
    // Requires bootBean to be set by onAttach or by the restore; a null bootBean throws here.
    home_channel = bootBean.getHome_channel();
    poolStatus = bootBean.getSetting_Bean().getPool_status();
    blockId = bootBean.getSetting_Bean().getIndex_block_id();
    arrayData = bootBean.getContent_lists();
    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.indexchild_top_layout, null);
    initHeaderView();
    averBeanList.clear();
    if (advbean != null) {
      averBeanList.addAll(BaseUtil.getAdvFromType(advbean, "18"));
    }
    // Each ad with a row number is turned into a zero-based index and sorted by IndexAdvBean's own
    // ordering, then inserted into the feed.
    if(!BaseUtil.isList(averBeanList)){
      //错位算法
      List<IndexAdvBean> indexAdvBeans = new ArrayList<>();
      for (int i = 0; i < averBeanList.size(); i++) {
        if (!BaseUtil.isEmpty(averBeanList.get(i).getHangnums())) {
          // hangnums is one-based, so "3" gives index 2 and the ad becomes the third item. A value
          // that is not a number makes parseInt throw.
          int hangnum = Integer.parseInt(averBeanList.get(i).getHangnums()) - 1;
          IndexAdvBean indexAdvBean = new IndexAdvBean();
          indexAdvBean.setIdnex(hangnum);
          indexAdvBean.setAdbean(averBeanList.get(i));
          indexAdvBeans.add(indexAdvBean);
        }
      }
      Collections.sort(indexAdvBeans);
      for (int j = 0; j < indexAdvBeans.size(); j++) {
        // An index equal to the list size appends the ad. A larger index is skipped. Every insert
        // moves the later items down one place, which affects where the next ad lands.
        if(indexAdvBeans.get(j).getIdnex()<=arrayData.size()){
          BootBean.ContentBean contentBean = new BootBean.ContentBean();
          contentBean.setAdvean(indexAdvBeans.get(j).getAdbean());
          contentBean.setAdtype("adv");
          arrayData.add(indexAdvBeans.get(j).getIdnex(),contentBean);
        }
      }
    }
    indexchildAdapter = new IndexchildAdapter(mPresenter,mRxManager);
    indexchildAdapter.setPool_status(poolStatus);
    // The header is added before the data, so it stays above the feed rows.
    indexchildAdapter.addHeaderView(headerView);
    rcl.setHasFixedSize(true);
    rcl.setLayoutManager(new LinearLayoutManager(getActivity()));
    rcl.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL_LINE));
    rcl.setAdapter(indexchildAdapter);
    indexchildAdapter.setOnLoadMoreListener(this,rcl);
    indexchildAdapter.setNewData(arrayData);
    Rect scrollBounds = new Rect();
    rcl.getHitRect(scrollBounds);
    /**
     * 视频所在条目移出列表时释放正在播放的视频
     */
    rcl.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {

      }
      @Override
      public void onChildViewDetachedFromWindow(View view) {
        // The feed binds video rows with the tag "video_" plus their position. When the playing
        // row leaves the screen, all playback is released; a paused player is left as it is.
        if (null != JCVideoPlayerManager.getCurrentJcvd()) {
          String url = "video_" + rcl.getChildLayoutPosition(view);
          JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();
          if (view.getTag() != null && view.getTag().equals(url)) {
            if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
              JCVideoPlayer.releaseAllVideos();
            }
          }
        }
      }
    });
    rcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    // After a one-second delay, shows the refresh spinner and reloads page 1. The null check
    // covers a view that unbind has already cleared.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        isTop = true;
        if (swipyrefreshlayout != null) {
          swipyrefreshlayout.setRefreshing(true);
        }
        page = 1;
        mPresenter.lodeMaindataRequest("");
      }
    }, 1000);
  }
  /**
   * On Android M and later the host is read here. The host must be a MainActivity, or the cast
   * throws ClassCastException.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.M)
  public void onAttach(Context context) {
    super.onAttach(context);
    advbean = ((MainActivity) context).getAdvInfo();
    bootBean =  ((MainActivity) context).getBootstartInfo();
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The guard means the older overload reads the host only below M, where the Context overload
    // does not run.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      advbean = ((MainActivity) activity).getAdvInfo();
      bootBean =  ((MainActivity) activity).getBootstartInfo();
    }
  }
  private void initHeaderView() {
    banner = (Banner) headerView.findViewById(R.id.banner);
    banner.setSelectBackcolor(BaseUtil.getEndColor_int());
    banner.setUnselectBackcolor(Color.parseColor("#88888888"));
    DisplayMetrics dm = getResources().getDisplayMetrics();//取得窗口属性
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            BaseUtil.getIndex_HH(dm.widthPixels));
    banner.getViewPager().setLayoutParams(lp);
    // Type "9" ads fill the carousel, with one image and one title per ad in the same order. With
    // none, the banner is hidden.
    if (BaseUtil.getAdvFromType(advbean, "9") != null && BaseUtil.getAdvFromType(advbean, "9").size() > 0) {
      List<String> images = new ArrayList<>();
      List<String> titles = new ArrayList<>();
      adbean = BaseUtil.getAdvFromType(advbean, "9");
      for (int i = 0; i < adbean.size(); i++) {
        images.add(adbean.get(i).getImage());
        titles.add(adbean.get(i).getTitle());
      }
      banner.setImages(images).setBannerTitles(titles).setBannerStyle(0).setImageLoader(new GlideImageLoader()).start();
      banner.updateBannerStyle(5);
    } else {
      banner.setVisibility(View.GONE);
    }
    //设置轮播图点击事件
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        // The position indexes adbean, which is set only when type "9" ads exist.
        SkipUtil.adsJump(adbean.get(position), getActivity(),false);
      }
    });
    //设置频道显示
    RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.banner_recyclerView);
    recyclerView.setHasFixedSize(true);
    // 设置布局管理器
    if (TextUtils.equals(bootBean.getSetting_Bean().getIndex_channel_type(), "10")) {
      recyclerView.setPadding((int) BaseUtil.AutoPX(28, getActivity()), 0, (int) BaseUtil.AutoPX(28, getActivity()),
              (int) BaseUtil.AutoPX(48, getActivity()));
      gridLayoutManager = new GridLayoutManager(getActivity(), 5);
      homeChannelAdapter = new HomeChannelAdapter(true);
    } else {
      gridLayoutManager = new GridLayoutManager(getActivity(), 4);
      recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.GRID, 1, ContextCompat.getColor(getActivity(), R.color
              .gray_E6)));
      homeChannelAdapter = new HomeChannelAdapter();
    }
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(homeChannelAdapter);
    homeChannelAdapter.setNewData(home_channel);
  }

  @Override
  public void showLoading(String title) {

  }

  @Override
  public void stopLoading() {
  }

  @Override
  public void showErrorTip(String msg) {
    // A failed request only stops the spinner and leaves the current list in place.
    swipyrefreshlayout.setRefreshing(false);
  }

  @Override
  public void returnMaindata(BootBean bean) {
    // The spinner stops even when bean is null. In that case the old lists are kept and only the
    // steps below run.
    swipyrefreshlayout.setRefreshing(false);
    if(bean != null) {
      arrayData.clear();
      home_channel.clear();
      // The fresh response is cached under the BOOTBEAN key. Only a successful save posts the
      // "PAYSUCCESS" event with the bean.
      boolean recommendIsSave = CacheServerResponse.saveObject(getActivity().getApplicationContext(), CacheConstants.BOOTBEAN, bean);
      if (recommendIsSave) {
        LogUtils.logd("mosr", CacheConstants.BOOTBEAN + "缓存成功");
        mRxManager.post("PAYSUCCESS",bean);
      }
      poolStatus = bean.getSetting_Bean().getPool_status();
      blockId = bean.getSetting_Bean().getIndex_block_id();
      home_channel = bean.getHome_channel();
      arrayData = bean.getContent_lists();
    }
    if(!isTop){
      mRxManager.post("INDEX_VIEWPAGER_REFRESH", bean);
    }
    // A page-1 result resets total to 2 and pushes the new channels and content to both adapters.
    if(page == 1) {
      indexchildAdapter.setPool_status(poolStatus);
      total = 2;
      homeChannelAdapter.setNewData(home_channel);
      indexchildAdapter.setNewData(arrayData);
    }
      //错位算法
    List<IndexAdvBean> indexAdvBeans = new ArrayList<>();
    // Repeats the ad insertion from initView on the new content list, using the same row rule.
    if(isTop){
      for (int i = 0; i < averBeanList.size(); i++) {
        if (!BaseUtil.isEmpty(averBeanList.get(i).getHangnums())) {
          int hangnum = Integer.parseInt(averBeanList.get(i).getHangnums()) - 1;
          IndexAdvBean indexAdvBean = new IndexAdvBean();
          indexAdvBean.setIdnex(hangnum);
          indexAdvBean.setAdbean(averBeanList.get(i));
          indexAdvBeans.add(indexAdvBean);
        }
      }
      Collections.sort(indexAdvBeans);
      for (int j = 0; j < indexAdvBeans.size(); j++) {
        if(indexAdvBeans.get(j).getIdnex()<=arrayData.size()){
          BootBean.ContentBean contentBean = new BootBean.ContentBean();
          contentBean.setAdvean(indexAdvBeans.get(j).getAdbean());
          // On page 1, each inserted ad has its involcount cleared.
          if(page == 1){
            AdvBean.Adbean adbean = contentBean.getAdvean();
            adbean.setInvolcount(null);
            contentBean.setAdvean(adbean);
          }
          contentBean.setAdtype("adv");
          arrayData.add(indexAdvBeans.get(j).getIdnex(),contentBean);
        }
      }
    }
  }
  @Override
  public void returnTopicDtat(TopicAdvBean bean,int position) {
    // position is an index into arrayData, and that item's advean gets the count from the
    // response. The adapter row at the same position is then refreshed.
    LogUtils.logd(bean.getCount().toString());
    AdvBean.Adbean advean = arrayData.get(position).getAdvean();
    advean.setInvolcount(bean.getCount());
    indexchildAdapter.setData(position,arrayData.get(position));
    if (advean != null && bean != null) {
      if (!TextUtils.equals(advean.getInvolcount(), bean.getCount())) {
        advean.setInvolcount(bean.getCount());
        indexchildAdapter.setData(position, arrayData.get(position));
      }
    }
  }
  @Override
  public void scrolltoTop() {
    rcl.smoothScrollToPosition(0);
  }
  /**
   * Only a pull from the top is handled. Any pending load-more is marked complete, and the feed
   * starts over from page 1.
   */
  @Override
  public void onRefresh(SwipyRefreshLayoutDirection direction) {
    if(direction == SwipyRefreshLayoutDirection.TOP){
      indexchildAdapter.loadMoreComplete();
      page = 1;
      mPresenter.lodeMaindataRequest("");
      isTop = true;
    }
  }
  /**
   * Posts page, pool_status and index_block_id as a JSON string. On success, the response's
   * total_page replaces total and its items are appended.
   */
  private void queryData() {
    JSONObject map = new JSONObject();
    try {
      map.put("page",page);
      map.put("pool_status",poolStatus);
      map.put("index_block_id",blockId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).getHomeList(map.toString())
            .compose(RxHelper.handleResult())
            .subscribe(new RxSubscriber<BootBean>(getActivity(),false) {
              @Override
              public void onCompleted() {

              }
              @Override
              protected void _onNext(BootBean bean) {
                indexchildAdapter.loadMoreComplete();
                swipyrefreshlayout.setRefreshing(false);
                total = bean.getTotal_page();
                indexchildAdapter.addData(bean.getContent_lists());
              }
              @Override
              protected void _onError(String message) {
                indexchildAdapter.loadMoreFail();
                // Rolling back the page lets the next load-more request the same page again, so
                // with page 3 failed, the retry asks for 3 again.
                if (page > 1) {//加载更多失败：重试时仍请求这一页
                  page -= 1;
                }
              }
            }));
  }
  /**
   * Banner autoplay runs only while the fragment is started. banner is created in initView, so
   * these calls assume it has already run.
   */
  @Override
  public void onStart() {
    super.onStart();
    banner.startAutoPlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    banner.stopAutoPlay();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Both beans are saved so that onCreateView can rebuild the fragment when the activity does
    // not supply them.
    outState.putSerializable(BOOTBEAN, bootBean);
    outState.putSerializable(ADVBEAN, advbean);
  }

  @Override
  public void onLoadMoreRequested() {
    Log.i("devlog","total:"+total);
    // With total 2 and page 1, page 2 is requested. Once page reaches total, the adapter is told
    // that no more data exists.
    if(page < total){
      page += 1;
      queryData();
    }else{
      indexchildAdapter.loadMoreEnd();
    }
  }
}
