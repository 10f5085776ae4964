/*
 * Builds the app's home screen: a tabbed pager of channel fragments, a gradient header with a
 * title bar, and a drop-down weather panel with shortcuts for posting, taking photos, recording
 * video and scanning codes. MainActivity supplies the boot settings and ad data in onAttach.
 * bootBean is saved in onSaveInstanceState and restored in onCreateView if it is still null.
 * initView styles the header, builds the tabs through initTop and starts the weather request.
 * Later bus events can rebuild the tabs or change the title. The weather panel toggles on every
 * click this fragment handles, and on a "WEATHER_BOTTOM_CLIK" broadcast, which is received only
 * between onResume and onPause.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.zxing.activity.CaptureActivity;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.bean.TopicAdvBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.WeatherBean;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuPublishActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.contract.IndexContract;
import com.cyvimex.baofengshenghuowang.ui.main.model.IndexModel;
import com.cyvimex.baofengshenghuowang.ui.main.presenter.IndexPresenter;
import com.cyvimex.baofengshenghuowang.ui.shoot.CameraActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.tablayout.SlidingTabLayout;
import com.taobao.accs.ACCSManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class IndexModeFragment extends BaseFragment<IndexPresenter, IndexModel> implements IndexContract.View, View.OnClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores bootBean and onCreateView reads it back.
     */
    private static final String BOOTBEAN = "BOOTBEAN";
    /**
     * Copied from the host MainActivity in onAttach; initTop reads both fields to decide the title
     * and which tabs exist.
     */
    private BootBean bootBean;
    private AdvBean advInfo;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.layoutHead)
    RelativeLayout layoutHead;
    /**
     * Set by casting the host activity in initView, so a host that does not implement
     * CallBackWeather fails there with a ClassCastException.
     */
    CallBackWeather callBackWeather;
    private GradientDrawable stickyGd;
    @Bind(R.id.layout_weather)
    LinearLayout layout_weather;
    @Bind(R.id.weather_text_number)
    TextView weather_text_number;
    @Bind(R.id.weather_text_city)
    TextView weather_text_city;
    @Bind(R.id.weather_text_date)
    TextView weather_text_date;
    @Bind(R.id.weather_image)
    ImageView weather_image;
    @Bind(R.id.weather_dialog)
    LinearLayout weather_dialog;
    @Bind(R.id.weather_layout_post)
    LinearLayout weather_layout_post;
    @Bind(R.id.weather_layout_photo)
    LinearLayout weather_layout_photo;
    @Bind(R.id.weather_layout_video)
    LinearLayout weather_layout_video;
    @Bind(R.id.weather_layout_sao)
    LinearLayout weather_layout_sao;
    private RxPermissions rxPermissions;
    /**
     * Request code for CameraActivity; onActivityResult does not compare it and branches on result
     * codes instead.
     */
    private final int GET_PERMISSION_REQUEST = 100;//权限申请自定义码
    private MyPagerAdapter mAdapter;
    /**
     * Parallel to channelNames: the title at index i labels the fragment at index i, so initTop
     * always clears and refills both lists together.
     */
    private List<Fragment> mNewsFragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    /**
     * Request code for the image selector; onActivityResult checks it before forwarding the picked
     * photos.
     */
    private int REQUEST_CODE=120;
    @Bind(R.id.layoutWeatherBlank)
    LinearLayout layoutWeatherBlank;
    @Bind(R.id.commonTitleBar)
    CommonTitleBar commonTitleBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.index_mode;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved copy is used only when onAttach, which runs first, left bootBean null, so
        // fresh data from the activity takes priority.
        if (savedInstanceState != null && bootBean == null) {
            bootBean = (BootBean) savedInstanceState.getSerializable(BOOTBEAN);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        //创建
        rxPermissions = new RxPermissions(getActivity());
        // Throws ClassCastException unless the host implements CallBackWeather; weatherDialog
        // calls it on every toggle.
        callBackWeather = (CallBackWeather) getActivity();
        //创建对象
        stickyGd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int() });
        //设置渐变效果
        layoutHead.setBackgroundDrawable(stickyGd);
        // Created once here and reattached by each initTop call, so it always reads the current
        // contents of the two shared lists.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        tabLayout.setTextSelectColor(Color.WHITE);
        tabLayout.setTextUnselectColor(Color.WHITE);
        tabLayout.setIndicatorColor(BaseUtil.getSubColor());
        // When bootBean is null, no tabs are built and setTitle is never reached, so the title-bar
        // and shortcut click listeners stay unset.
        initTop(bootBean);
        BaseUtil.initAnimation();
        queryWeather();

        // A "WEBURL" bus event carries the page address; its toString() becomes the "url" extra
        // for ThreadInfoActivity.
        mRxManager.on("WEBURL", new Action1<Object>() {
            @Override
            public void call(Object object) {
                Intent intent = new Intent(getActivity(), ThreadInfoActivity.class);
                intent.putExtra("url", object.toString());
                startActivity(intent);
            }
        });


        // Rebuilds every tab from a newer BootBean, for example after the activity reloads its
        // settings.
        mRxManager.on("INDEX_VIEWPAGER_REFRESH", new Action1<BootBean>() {
            @Override
            public void call(BootBean bootstartEntity) {
                initTop(bootstartEntity);
            }
        });
        // A payment success only refreshes the title text; the tabs are left as they are.
        mRxManager.on("PAYSUCCESS", new Action1<BootBean>() {
            @Override
            public void call(BootBean bootstartEntity) {
                if(bootstartEntity!=null&&bootstartEntity.getSetting_Bean()!=null)
                {
                    setTitle(bootstartEntity.getSetting_Bean().getIndex_top_text());

                }

            }
        });
    }

    /**
     * Rebuilds the title and tab set from bootBean, and does nothing when it is null. The first
     * three tabs are always 关注, 首页 and 视频. 头条 is added when sy_toutiao equals "1". 直播 is added
     * only when advInfo's kk_status and the cached live bean's kk_status both equal "1". For
     * example, with sy_toutiao "1" and live off, there are four tabs.
     */
    private void initTop(BootBean bootBean) {
        if (bootBean != null) {

            if(bootBean.getSetting_Bean()!=null)
            {
                setTitle(bootBean.getSetting_Bean().getIndex_top_text());

            }
            else
            {
                setTitle("");
            }
            // New fragment instances are created on every call, so a rebuild drops the previous
            // pages' state.
            channelNames.clear();
            mNewsFragmentList.clear();
            channelNames.add("关注");
            mNewsFragmentList.add(new FocusFragment());
            channelNames.add("首页");
            mNewsFragmentList.add(new IndexModeChildFragment());
            channelNames.add("视频");
            mNewsFragmentList.add(new VideoFragment());

            if(bootBean.getSetting_Bean()!=null&& TextUtils.equals(bootBean.getSetting_Bean().getSy_toutiao(),"1"))
            {
                channelNames.add("头条");
                mNewsFragmentList.add(new HeadlinesFragment());
            }

            // Live status comes only from the local cache; if nothing was cached, the read gives
            // null and the 直播 tab is omitted.
            LiveStartBean mLiveStartBean = (LiveStartBean) CacheServerResponse.readObject(getActivity(), CacheConstants.LIVESTARTBEAN);
            if(advInfo!=null && "1".equals(advInfo.getKk_status()) && mLiveStartBean!=null && mLiveStartBean.getData() != null
                    && "1".equals(mLiveStartBean.getData().getKk_status())){
                channelNames.add("直播");
                mNewsFragmentList.add(new LiveFragment());
            }


            // Setting the adapter again, together with getItemPosition returning POSITION_NONE,
            // makes the pager discard old pages and show the rebuilt lists.
            viewPager.setAdapter(mAdapter);
            tabLayout.setViewPager(viewPager);
            // Index 1 is always 首页, because the first three tabs are fixed.
            viewPager.setCurrentItem(1);
            // With at most five tabs, a limit of four keeps every other page alive from any
            // position, so switching tabs never recreates them.
            viewPager.setOffscreenPageLimit(4);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Stops any playing video when the user moves to another tab, so audio does
                    // not continue from a page that is off screen.
                    JCVideoPlayer.releaseAllVideos();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        //注意，onAttach(Context context)是 API 23 添加的
        this.bootBean = ((MainActivity) context).getBootstartInfo();
        this.advInfo = ((MainActivity) context).getAdvInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //这个方法 API 23 被废弃
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.bootBean = ((MainActivity) activity).getBootstartInfo();
            this.advInfo = ((MainActivity) activity).getAdvInfo();
        }
    }

    /**
     * These contract callbacks are empty; this screen ignores loading states, errors and presenter
     * data.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void returnTopicDtat(TopicAdvBean bean, int position) {
    }

    @Override
    public void scrolltoTop() {
    }

    @Override
    public void returnMaindata(BootBean bootstartEntity) {
    }

    /**
     * title
     */
    private void setTitle(String message) {
        // An empty or missing top text falls back to "首页".
        if(StringUtils.isEmpty(message))
        message="首页";
        // The right image reports clicks to onClick, and no switch case there matches it, so
        // tapping it only toggles the weather panel.
        commonTitleBar.setRightImage(R.mipmap.icon_menu,this);
        commonTitleBar.setUser();
        commonTitleBar.setTitle(message);
        layoutWeatherBlank.setOnClickListener(this);
        weather_layout_post.setOnClickListener(this);
        weather_layout_photo.setOnClickListener(this);
        weather_layout_video.setOnClickListener(this);
        weather_layout_sao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch starts its own action; every click then falls through to weatherDialog
        // below, including the title image and the blank area.
        switch (view.getId()) {
            case R.id.weather_layout_post:
                // The module picker opens only when checkLoginForResult returns true and
                // checkUserMobileOptional returns false.
                if (BaseUtil.checkLoginForResult(getContext())&&!BaseUtil.checkUserMobileOptional(getContext())) {
                    Intent mIntent = new Intent(getActivity(), SelectModuleActivity.class);
                    mIntent.putExtra("post", true);
                    startActivity(mIntent);
                }
                break;
            case R.id.weather_layout_photo:
                // Code 1 routes the granted case in clicks to the image selector; code 2 routes it
                // to CameraActivity.
                clicks(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,1);

                break;
            case R.id.weather_layout_video:
                clicks(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA, 2);

                break;
            case R.id.weather_layout_sao:
                // Scanning needs only the camera; if the request is refused, the dialog points the
                // user to system settings.
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                                } else {
                                    AskForPermission("当前应用相机权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
                                }
                            }
                        });

                break;
        }
        // Since the shortcuts sit inside the open panel, tapping one also hides the panel.
        weatherDialog();
    }

    /**
     * Runs behind the same login check as posting. It asks for all three permissions at once, and
     * RxPermissions emits true only if every one is granted. num then chooses the action, and
     * other values do nothing.
     */
    private void clicks(String permission1, String permission2, String permission3, final int num) {
        if (BaseUtil.checkLoginForResult(getContext())&&!BaseUtil.checkUserMobileOptional(getContext())) {
            rxPermissions
                    .request(permission1, permission2, permission3)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                switch (num) {
                                    case 1:
                                        // The selection returns to onActivityResult with
                                        // REQUEST_CODE, which then forwards the "result" list to
                                        // BiuPublishActivity.
                                        BaseUtil.skipImageSelectorFragment(IndexModeFragment.this, "胶卷相机", 9, REQUEST_CODE, false, true);
                                        break;
                                    case 2:
                                        // CameraActivity replies through RESULT_PICTURE,
                                        // RESULT_VIDEO or RESULT_ERROR, and onActivityResult
                                        // branches on these.
                                        startActivityForResult(new Intent(getActivity(), CameraActivity.class), GET_PERMISSION_REQUEST);
                                        break;
                                }
                            } else {
                                AskForPermission("当前应用多媒体相关(相机,录音,读取手机储存)权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
                            }
                        }
                    });
        }
    }

    /**
     * The positive 设置 button opens this app's page in system settings, built from a "package:"
     * URI, so the user can grant the refused permissions by hand.
     */
    private void AskForPermission(String message) {
        ShowAleryDialog("提示", message,
                "取消", "设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Toggles the panel by its current visibility. From GONE it slides in and shows the close
     * icon; from VISIBLE it slides out and shows the menu icon. INVISIBLE matches neither branch,
     * so nothing animates, but the host callback still runs.
     */
    private void weatherDialog() {
        layout_weather.setBackground(BaseUtil.getTitleColor());
        if (weather_dialog.getVisibility() == View.GONE) {
            layout_weather.startAnimation(BaseUtil.transAnim_show);
            weather_dialog.startAnimation(BaseUtil.alphaAnim_show);
            weather_dialog.setVisibility(View.VISIBLE);
            commonTitleBar.image_right.startAnimation(BaseUtil.rotateAnim_anti);
            commonTitleBar.image_right.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.btn_close));
        } else if (weather_dialog.getVisibility() == View.VISIBLE) {
            layout_weather.startAnimation(BaseUtil.transAnim_dismiss);
            weather_dialog.startAnimation(BaseUtil.alphaAnim_dismiss);
            weather_dialog.setVisibility(View.GONE);
            commonTitleBar.image_right.startAnimation(BaseUtil.rotateAnim_wise);
            commonTitleBar.image_right.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_menu));
        }
        // Runs after both branches, so MainActivity is told about every toggle.
        callBackWeather.shadowBottom();// 回调给mainActivity
    }

    /**
     * Reads the outer lists directly, so getCount and getItem always reflect the latest initTop
     * call.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mNewsFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channelNames.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mNewsFragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed forces the pager to drop cached fragments whenever
            // the data is reset.
            return POSITION_NONE;
        }
    }

    /**
     * 联网查询天气
     */
    private void queryWeather() {
        // The request body is a JSON string holding only the access token; if put fails, the
        // exception is printed and the request is still sent.
        JSONObject map = new JSONObject();
        try {
            map.put("access_token", ApiConstants.access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.CYVIMEX_BASIC_ADDRESS)
                .weather(map.toString())
                .compose(RxHelper.<WeatherBean>handleResult())
                .subscribe(new RxSubscriber<WeatherBean>(ACCSManager.mContext, false) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(WeatherBean weatherBean) {
                        // The display comes before the cache save, so if the response has no
                        // result, the exception skips caching and the old cache is kept.
                        try {
                            initWeather(weatherBean.getResult().getWeatherinfo());
                            CacheServerResponse.saveObject(getActivity(), CacheConstants.WEATHERBEAN, weatherBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On a failed request the last successful response is shown instead; if
                        // nothing was cached, the panel keeps its layout defaults.
                        WeatherBean cachBean = (WeatherBean) CacheServerResponse.readObject(getActivity(), CacheConstants.WEATHERBEAN);
                        if (cachBean != null) {
                            initWeather(cachBean.getResult().getWeatherinfo());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the image selector: the chosen paths go to BiuPublishActivity as "showPhotos".
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
            ArrayList<String> showPhotos = data.getStringArrayListExtra("result");
            startActivity(new Intent(getActivity(), BiuPublishActivity.class).putStringArrayListExtra("showPhotos",showPhotos));
        }
        // A photo result only writes a log line and opens no screen.
        if (resultCode==CameraActivity.RESULT_PICTURE){
            Log.i("wwy","picture");
            data.getStringExtra("path");
        }
        // A recorded video's path goes to BiuPublishActivity under the "data" extra.
        if (resultCode==CameraActivity.RESULT_VIDEO){
            String path=data.getStringExtra("path");
            Log.i("wwy",path);
            startActivity(new Intent(getActivity(),BiuPublishActivity.class).putExtra("data",path));
        }
        if (resultCode==CameraActivity.RESULT_ERROR){
            Toast.makeText(getActivity(),"请检查相机权限~",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 显示天气信息
     */
    private void initWeather(WeatherBean.RezultBean.WeatherInfo bean) {
        // Temperature, time, city and icon all come from the same weather info object, whether it
        // arrived from the network or the cache.
        weather_text_number.setText(bean.getTemp());
        weather_text_date.setText(bean.getTime());
        weather_text_city.setText(bean.getCity());
        ImageLoaderUtils.displayNoPlaceholder(getActivity(), weather_image, bean.getImage());
    }

    /**
     * The host activity must implement this; weatherDialog calls shadowBottom after each show or
     * hide.
     */
    public interface CallBackWeather {
        void shadowBottom();// 点击屏幕下方,影藏天气框
    }

    private BroadcastReceiver clikReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked even though the filter registers only this one, so intents
            // with other or null actions are ignored.
            if (intent != null && intent.getAction() != null && TextUtils.equals(intent.getAction(), "WEATHER_BOTTOM_CLIK"))// 影藏天气框
                weatherDialog();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 注册关闭天气框的广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEATHER_BOTTOM_CLIK");
        // Registered here and unregistered in onPause, so the panel reacts to the broadcast only
        // while this fragment is resumed.
        getActivity().registerReceiver(clikReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(clikReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView when the host does not supply boot data again after recreation.
        outState.putSerializable(BOOTBEAN, bootBean);
    }
}
