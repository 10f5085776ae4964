/*
 * Shows the forum home: a horizontal strip of blocks, a tab row with one BbsThreadFragment page
 * per hot community, and a floating post button. Boot and ad data come from the hosting
 * MainActivity in onAttach, falling back to cached copies, and fill the block list plus two
 * parallel lists of tab names and params that initView turns into pages. Each page reports scroll
 * state back through ScrollTabHolder, which shows or hides the post button. The mRxManager events
 * FINISHMODULE and PAYSUCCESS later switch to the "最新发帖" tab or replace the title.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.github.clans.fab.FloatingActionButton;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.BbsSearchActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.BbsTopAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.util.ScrollTabHolder;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.baofengshenghuowang.widget.ScrollableLayout;
import com.cyvimex.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BbsIndexFragment extends BaseFragment implements View.OnClickListener, ScrollTabHolder {

    /**
     * Replaced by the boot data's block list in onAttach; initView then appends one blank
     * BbsTopBean, so the adapter always gets at least one item.
     */
    private List<BootBean.BbsTopBean> blocklist = new ArrayList<>();
    private BbsTopAdapter blockAdapter;

    @Bind(R.id.commonTitleBar)
    CommonTitleBar commonTitleBar;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.layoutAllSection)
    LinearLayout layoutAllSection;
    @Bind(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.btn_post)
    FloatingActionButton btn_post;

    @Bind(R.id.img_add)
    ImageView img_add;
    private BootBean bootBean;
    /**
     * arrayFragments, arrayCommunity_name and arrayCommunity_param are parallel: index i of each
     * describes the same tab. The param list must be at least as long as the name list, or
     * initView's get(i) throws.
     */
    private ArrayList<BbsThreadFragment> arrayFragments = new ArrayList<>();
    private ArrayList<String> arrayCommunity_name = new ArrayList<>();
    private ArrayList<String> arrayCommunity_param = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    /**
     * Index of the tab named "最新发帖", or -1 when there is none, in which case FINISHMODULE does
     * nothing.
     */
    private int lastPost = -1;

    private AdvBean advbean;

    private List<AdvBean.Adbean> averBeanList = new ArrayList<>();

    /**
     * No presenter is created; data comes from the host activity or the cache.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.bbs_index_fragment;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bootBean = ((MainActivity) context).getBootstartInfo();
        advbean = ((MainActivity) context).getAdvInfo();
        if (bootBean == null) {
            bootBean = (BootBean) CacheServerResponse.readObject(context, CacheConstants.BOOTBEAN);
        }
        if (advbean == null) {
            advbean = (AdvBean) CacheServerResponse.readObject(context, CacheConstants.ADVBEAN);
        }
        if (bootBean != null) {
            blocklist = bootBean.getBlocklist();
            arrayCommunity_name.clear();
            arrayCommunity_param.clear();
            arrayCommunity_name.addAll(bootBean.getSetting_Bean().getHot_community_name());
            arrayCommunity_param.addAll(bootBean.getSetting_Bean().getHot_community_param());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This overload loads data only below Android M; from M on the Context overload does it,
        // so the guard keeps the work from repeating there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            bootBean = ((MainActivity) activity).getBootstartInfo();
            advbean = ((MainActivity) activity).getAdvInfo();
            if (bootBean == null) {
                bootBean = (BootBean) CacheServerResponse.readObject(activity, CacheConstants.BOOTBEAN);
            }
            if (advbean == null) {
                advbean = (AdvBean) CacheServerResponse.readObject(activity, CacheConstants.ADVBEAN);
            }
            if (bootBean != null) {
                blocklist = bootBean.getBlocklist();
                arrayCommunity_name.clear();
                arrayCommunity_param.clear();
                arrayCommunity_name.addAll(bootBean.getSetting_Bean().getHot_community_name());
                arrayCommunity_param.addAll(bootBean.getSetting_Bean().getHot_community_param());
            }
        }
    }


    @Override
    protected void initView() {

        // Initial title; a PAYSUCCESS event with non-empty forum_top_text replaces it.
        setTitle("社区");

        commonTitleBar.setUser();
        commonTitleBar.setRightImage(R.mipmap.icon_search, this);

        btn_post.setColorNormal(BaseUtil.getEndColor_int());
        btn_post.setColorPressed(BaseUtil.getStartColor_int());
        img_add.setBackgroundColor(BaseUtil.getEndColor_int());
        // Keeps only the ads of type "19" from advbean; the result is handed to every page below.
        averBeanList = BaseUtil.getAdvFromType(advbean, "19");

        // This local shadows the field and exists only because BbsTopBean is an inner class
        // needing an enclosing instance; the blank item goes after the real blocks.
        BootBean bootBean = new BootBean();
        BootBean.BbsTopBean nullBean = bootBean.new BbsTopBean();
        blocklist.add(nullBean);
        blockAdapter = new BbsTopAdapter(getActivity(), blocklist);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(blockAdapter);

        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray_4C));
        tabLayout.setTextSelectColor(BaseUtil.getEndColor_int());
        tabLayout.setIndicatorColor(BaseUtil.getEndColor_int());

        // One page per tab name, taking the order parameter at the same index and this fragment as
        // its ScrollTabHolder. If several names equal "最新发帖", the last wins: for names [A, 最新发帖,
        // B], lastPost becomes 1.
        for (int i = 0; i < arrayCommunity_name.size(); i++) {
            BbsThreadFragment bbsThreadFragment = new BbsThreadFragment();
            bbsThreadFragment.setmScrollTabHolder(this);
            bbsThreadFragment.setOrder(arrayCommunity_param.get(i));
            bbsThreadFragment.setAverBeanList(averBeanList);
            arrayFragments.add(bbsThreadFragment);
            if (TextUtils.equals(arrayCommunity_name.get(i), "最新发帖")) {
                lastPost = i;
            }
        }

        // With no tabs, the pager and the click listeners for layoutAllSection and btn_post are
        // not set up.
        if (arrayFragments != null && arrayFragments.size() > 0) {
            pagerAdapter = new PagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so nearby tabs are
            // not rebuilt when switched.
            viewPager.setOffscreenPageLimit(3);
            // The first page is shown initially, so it starts as the helper's container;
            // onPageSelected keeps this in step afterwards.
            mScrollableLayout.getHelper().setCurrentScrollableContainer(arrayFragments.get(0));

            // Comes after viewPager has its adapter, whose getPageTitle supplies the tab names.
            tabLayout.setViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mScrollableLayout.getHelper().setCurrentScrollableContainer(arrayFragments.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            layoutAllSection.setOnClickListener(this);
            btn_post.setOnClickListener(this);
        }

        // Jumps to the "最新发帖" tab only when lastPost was found; the event's payload is ignored.
        mRxManager.on("FINISHMODULE", new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                if (lastPost >= 0) {
                    viewPager.setCurrentItem(lastPost);
                }
            }
        });

        //付款成功后修改标题文字
        mRxManager.on("PAYSUCCESS", new Action1<BootBean>() {
            @Override
            public void call(BootBean bean) {
                // The title changes only when the bean, its settings and a non-empty
                // forum_top_text are all present; otherwise it stays.
                if (bean != null && bean.getSetting_Bean() != null
                        && !TextUtils.isEmpty(bean.getSetting_Bean().getForum_top_text())) {
                    setTitle(bean.getSetting_Bean().getForum_top_text());
                }
            }
        });
    }


    void setTitle(String title) {
        commonTitleBar.setTitle(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_image_right:
                startActivity(new Intent(getActivity(), BbsSearchActivity.class));
                break;
            case R.id.layoutAllSection:
                // Opens module selection with a null second argument, unlike the post button,
                // which starts SelectModuleActivity directly with "post" set to true.
                SelectModuleActivity.startMine(getActivity(), null);
                break;
            case R.id.btn_post:
                // Proceeds only when checkLoginForResult returns true and checkUserMobileOptional
                // returns false; otherwise the click does nothing.
                if (BaseUtil.checkLoginForResult(getActivity()) && !BaseUtil.checkUserMobileOptional(getActivity())) {
                    Intent mIntent = new Intent(getActivity(), SelectModuleActivity.class);
                    mIntent.putExtra("post", true);
                    startActivity(mIntent);
                    // Must follow startActivity so the bottom_in and bottom_top animations apply
                    // to this transition.
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Count and titles come from arrayCommunity_name and pages from arrayFragments; initView adds
     * one fragment per name, so every position is valid in both.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return arrayCommunity_name.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayCommunity_name.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return arrayFragments.get(position);
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle shows the post button with the grow-in animation; any other state, such as dragging
        // or settling, hides it with the shrink-out one.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                btn_post.setVisibility(View.VISIBLE);
                animShow();
                break;
            default:
                btn_post.setVisibility(View.GONE);
                animDismiss();
                break;
        }
    }

    /**
     * Scales both axes and alpha from 0 to 1 together over 300 ms; the listener, added just after
     * start(), is registered before the run ends, so the final VISIBLE still applies.
     */
    private void animShow() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn_post, "scaleX", 0.0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn_post, "scaleY", 0.0f, 1f);
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(btn_post, "alpha", 0f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleY).with(fadeInOut).with(scaleX);
        animSet.setDuration(300);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btn_post.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Mirrors animShow: scale and alpha go from 1 to 0 over 300 ms, and the button is set GONE
     * when the set ends.
     */
    private void animDismiss() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn_post, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn_post, "scaleY", 1f, 0f);
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(btn_post, "alpha", 1f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleY).with(fadeInOut).with(scaleX);
        animSet.setDuration(300);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btn_post.setVisibility(View.GONE);
            }
        });
    }

}
