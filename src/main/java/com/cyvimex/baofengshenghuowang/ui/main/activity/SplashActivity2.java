/*
 * Shows a four-page intro pager with a dot indicator while the presenter fetches live, main and
 * boot data, then moves on to MainActivity once the user has tapped and both the main and boot
 * results have arrived. Each presenter callback caches a non-null result and calls goNext. goNext
 * either starts MainActivity, when the tap flag and both required beans are set, or re-requests
 * the one call that returned null. The tap and the callbacks can come in either order, and
 * whichever arrives last triggers the move. Permissions are requested at start, and a refusal
 * leads to a dialog.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.cyvimex.baofengshenghuowang.MessageHandler.UmengMessageHandler;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.main.contract.SplashContract;
import com.cyvimex.baofengshenghuowang.ui.main.model.SplashModel;
import com.cyvimex.baofengshenghuowang.ui.main.presenter.SplashPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.LogUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

public class SplashActivity2  extends BaseActivity<SplashPresenter, SplashModel>  implements SplashContract.View {


    @Override
    public int getLayoutId() {
        return R.layout.act_splash2;
    }

    @Override
    public void initPresenter() {
        // initData issues presenter requests, so the presenter must be wired to this view and
        // model before initView runs.
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        hideTitle();
        // initData both starts the three requests and sets the pager adapter, so viewPager must
        // already be bound at this point.
        initData();
        setSwipeBackEnable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Marks the selected page's dot with page_now and the other three with page; for
                // example, swiping to index 2 highlights page3 only. The adapter has four views,
                // so only indexes 0 to 3 arrive here.
                switch (i){
                    case 0:
                        yuan_layout.setVisibility(View.VISIBLE);
                        page1.setImageResource(R.mipmap.page_now);
                        page2.setImageResource(R.mipmap.page);
                        page3.setImageResource(R.mipmap.page);
                        page4.setImageResource(R.mipmap.page);
                        break;
                    case 1:
                        yuan_layout.setVisibility(View.VISIBLE);
                        page1.setImageResource(R.mipmap.page);
                        page2.setImageResource(R.mipmap.page_now);
                        page3.setImageResource(R.mipmap.page);
                        page4.setImageResource(R.mipmap.page);
                        break;
                    case 2:
                        yuan_layout.setVisibility(View.VISIBLE);
                        page1.setImageResource(R.mipmap.page);
                        page2.setImageResource(R.mipmap.page);
                        page3.setImageResource(R.mipmap.page_now);
                        page4.setImageResource(R.mipmap.page);
                        break;
                    case 3:
                        yuan_layout.setVisibility(View.VISIBLE);
                        page1.setImageResource(R.mipmap.page);
                        page2.setImageResource(R.mipmap.page);
                        page3.setImageResource(R.mipmap.page);
                        page4.setImageResource(R.mipmap.page_now);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        RxPermissions rxPermission = new RxPermissions(this);
        // When several permissions are passed, request emits a single Boolean that is true only if
        // all four are granted.
        rxPermission.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // On any refusal a dialog is shown; its first listener opens this app's system
                // details settings page, and the second closes the splash screen.
                if (!aBoolean) {
                    ShowAleryDialog2("提示", "应用需要存储、电话、相机、麦克风权限,请去设置界面打开，不然无法使用此应用\n打开之后按两次返回键可回到该应用哦",
                            "取消","设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   finish();

                                }
                            });
                }
            }
        });
    }

    private void initUser() {
        SharedPreferences json = this.getSharedPreferences("userItem", MODE_APPEND);
        String userItemjson = json.getString("userItem","null");

        // Restores the saved user JSON into the application's user state, and if that leaves
        // BaseUtil.isLogin true, sets the push tags.
        if(!StringUtils.isEmpty(userItemjson)){//如果保存数据不为空
            Gson gson = new Gson();
            UserItem userItem= gson.fromJson(userItemjson, UserItem.class);
            AppApplication.setUserItemWithDB(userItem);

            if(BaseUtil.isLogin()){
            }

            if (BaseUtil.isLogin()){

               new UmengMessageHandler(this).setPushTags();


            }
        }
    }

    /**
     * Set by returnMaindata and returnBootdata; both must be non-null before MainActivity can
     * start.
     */
    private AdvBean  advbean;
    private BootBean bootBean;

    private void initData() {
        // The three requests are issued here, and their results come back through returnLivedata,
        // returnMaindata and returnBootdata, each of which calls goNext.
        mPresenter.loadLivedataRequest("");
        mPresenter.lodeMaindataRequest("");
        mPresenter.loadbootdataRequest("");
        initUser();



        // The four intro pages are inflated once and kept in views; the adapter hands out these
        // same instances instead of creating new ones.
        LayoutInflater mLi = LayoutInflater.from(this);
        View view1 = mLi.inflate(R.layout.whats1, null);
        View view2 = mLi.inflate(R.layout.whats2, null);
        View view3 = mLi.inflate(R.layout.whats3, null);
        View view4 = mLi.inflate(R.layout.whats4, null);
        view1.setBackgroundResource(R.mipmap.whats1);
        view2.setBackgroundResource(R.mipmap.whats2);
        view3.setBackgroundResource(R.mipmap.whats3);
        view4.setBackgroundResource(R.mipmap.whats4);
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {

                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the view by position from the same list, which matches the view that
                // instantiateItem added for that position.
                container.removeView(views.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // Every page reports the same constant title.
                return "title";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {


                container.addView(views.get(position));

                return views.get(position);
            }

        };
        viewPager.setAdapter(mPagerAdapter);


    }

    public void click_topic(View view){
        // Records the tap so that a later callback can finish the move if data is still missing;
        // the progress dialog stays up until goNext hides it.
        isNext = true;
        showProgressDialog("加载中...");
        // Only the main and boot beans are required here; the live bean is not checked. Tapped
        // after both have arrived, MainActivity starts at once. Tapped before the boot bean
        // arrives, a toast shows, and returnBootdata later moves on through goNext.
        if(isNext&&(advbean!=null)&&bootBean!=null){
            MainActivity.startAction(SplashActivity2.this,bootBean,advbean);
            this.finish();
        }else{
            ToastUitl.showShort("预置数据加载中,请稍后哦");
        }
    }

    /**
     * Set true only by click_topic and never reset.
     */
    private boolean isNext = false;

    private void goNext(String flag){

        // Uses the same readiness test as click_topic and is reached from every callback, so the
        // last of tap, main result and boot result to arrive triggers the move.
        if(isNext&&advbean!=null&&(bootBean!=null)){
            hideProgressDialog();
            MainActivity.startAction(SplashActivity2.this,bootBean,advbean);
            this.finish();
        }else {
            // An empty flag means the caller's result arrived, so nothing is retried. A named flag
            // re-sends only the request whose result was null; for example, returnBootdata(null)
            // calls goNext("boot").
            if (TextUtils.equals(flag, "live")) {
                mPresenter.loadLivedataRequest("");
            } else if (TextUtils.equals(flag, "main")) {
                mPresenter.lodeMaindataRequest("");
            } else if (TextUtils.equals(flag, "boot")) {
                mPresenter.loadbootdataRequest("");
            }
        }
    }


    /**
     * The contract's loading and error hooks are left empty, so this screen shows nothing for
     * them.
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
    /**
     * These fields are package-visible so the ViewBinder can assign them and clear them on unbind.
     */
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.page1)
    ImageView page1;
    @Bind(R.id.page2)
    ImageView page2;
    @Bind(R.id.page3)
    ImageView page3;
    @Bind(R.id.page4)
    ImageView page4;
    @Bind(R.id.yuan_layout)
    LinearLayout yuan_layout;

    @Override
    public void returnMaindata(AdvBean bean) {
        if(bean!=null){
            advbean = bean;
            // The bean is cached under ADVBEAN; a failed save only skips the log line and does not
            // stop the move.
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.ADVBEAN,bean)) {
                LogUtils.logd(CacheConstants.ADVBEAN+"缓存成功");
            }
            goNext("");
        }else {
            goNext("main");
        }
    }

    @Override
    public void returnBootdata(BootBean result) {
        if(result!=null){
            bootBean = result;
            //保存颜色
            if(!StringUtils.isEmpty(result.getSetting_Bean().getColor())){
                SharedPreferences.Editor edit = getSharedPreferences(BaseUtil.baseShared,MODE_PRIVATE).edit();
                edit.putString(BaseUtil.SHARED_START_COLOR,"#"+result.getSetting_Bean().getStartcolor());//首页颜色
                edit.putString(BaseUtil.SHARED_END_COLOR,"#"+result.getSetting_Bean().getEndcolor());//首页颜色
                edit.putString(BaseUtil.SHARED_SUB_COLOR,"#"+result.getSetting_Bean().getSubcolor());//首页颜色
                edit.commit();
            }

            // A failed cache write only skips the log line; bootBean is already set, so goNext can
            // still proceed.
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.BOOTBEAN,result)) {
                LogUtils.logd(CacheConstants.BOOTBEAN+"缓存成功");
            }
           goNext("");
        }else {
            goNext("boot");
        }
    }

    /**
     * Kept and cached when the live data arrives, but goNext does not require it.
     */
    private LiveStartBean nLiveStartBean;

    @Override
    public void returnLivedata(LiveStartBean mLiveStartBean) {
        if(mLiveStartBean!=null){
            nLiveStartBean =mLiveStartBean;
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.LIVESTARTBEAN,mLiveStartBean)) {
                LogUtils.logd(CacheConstants.LIVESTARTBEAN+"缓存成功");
            }

            goNext("");
        }else {
            // A null live result re-sends only the live request, while the main and boot state is
            // left as it is.
            goNext("live");
        }

    }
}
