/*
 * Keeps one fragment per bottom tab. A tab's fragment is created on its first selection and
 * afterwards only shown or hidden, never removed, so each tab keeps its state while others are
 * chosen. Tab i ties together TAB_IDS[i], newTab(i) and the tag "tab"+i, so these three must keep
 * the same order. A tap on the shade closes the home panel by broadcast. A second tap on the home
 * tab asks its news list to go back to the top.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.fragment.BbsIndexFragment;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.BiuMainFragment;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.DreamGameFragment;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.FindFragment;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.IndexModeFragment;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * The main screen: a bottom tab bar over home, community, Biu, games and discover. It hands the
 * boot and ad data it was started with (or the cached ones) to its fragments.
 */
public class MainActivity extends BaseActivity implements IndexModeFragment.CallBackWeather, View.OnClickListener {
    private static final String BOOTBEAN = "BOOTBEAN";
    private static final String ADVBEAN = "ADVBEAN";
    /**
     * The position here is the tab index and must match the cases of newTab.
     */
    private static final int[] TAB_IDS = {R.id.tab_index, R.id.tab_bbs, R.id.tab_biu, R.id.tab_game, R.id.tab_find};

    private BootBean bootBean;
    private AdvBean advBean;
    /**
     * -1 means no tab yet, so the first selectTab(0) is not taken for a repeat.
     */
    private int current = -1;
    private View shadow;

    public static void startAction(Context context, BootBean bootBean, AdvBean advBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(BOOTBEAN, bootBean);
        intent.putExtra(ADVBEAN, advBean);
        // Starting an activity from a non-Activity context needs a new task, or the platform
        // refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideTitle();
        setSwipeBackEnable(false);
        shadow = findViewById(R.id.main_shadow);
        shadow.setOnClickListener(this);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Home opens first.
        selectTab(0);
    }

    /** The boot data from the start intent, else the one last cached. */
    public BootBean getBootstartInfo() {
        // Each value is looked up once. After it is found, later calls return it; a null from both
        // the intent and the cache retries on the next call.
        if (bootBean == null) {
            bootBean = (BootBean) getIntent().getSerializableExtra(BOOTBEAN);
        }
        if (bootBean == null) {
            bootBean = (BootBean) CacheServerResponse.readObject(this, CacheConstants.BOOTBEAN);
        }
        return bootBean;
    }

    /** The ad data from the start intent, else the one last cached. */
    public AdvBean getAdvInfo() {
        if (advBean == null) {
            advBean = (AdvBean) getIntent().getSerializableExtra(ADVBEAN);
        }
        if (advBean == null) {
            advBean = (AdvBean) CacheServerResponse.readObject(this, CacheConstants.ADVBEAN);
        }
        return advBean;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_shadow) {
            // a tap beside the home page's quick-action panel closes it
            sendBroadcast(new Intent("WEATHER_BOTTOM_CLIK"));
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                // A second tap on home posts NEWS_LIST_TO_TOP, and selectTab then returns at once
                // since that tab is current.
                if (i == current && i == 0) {
                    mRxManager.post("NEWS_LIST_TO_TOP", true);
                }
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Selecting the tab that is already current changes nothing.
        if (index == current) {
            return;
        }
        // Any playing video is released before the switch.
        JCVideoPlayer.releaseAllVideos();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            ((TextView) findViewById(TAB_IDS[i])).setSelected(i == index);
            // Only the chosen tab is added or shown. Tabs already added are hidden, and tabs never
            // opened stay absent.
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_content, newTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state is saved, though
        // it may then be lost on a restore.
        ft.commitAllowingStateLoss();
        // current is updated only after the commit.
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new BbsIndexFragment();
            case 2:
                return new BiuMainFragment();
            case 3:
                return new DreamGameFragment();
            case 4:
                return new FindFragment();
            // Index 0, and any other number, gives the home fragment.
            default:
                return new IndexModeFragment();
        }
    }

    /** Shows or hides the shade over the tab bar each time the home quick-action panel toggles. */
    @Override
    public void shadowBottom() {
        // Because it toggles instead of setting a state, the shade stays right only if every call
        // matches one opening or closing of the panel.
        shadow.setVisibility(shadow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of requests a fragment made reach that fragment through the support library
        // (request codes with the fragment's index in the high bits); the others are handed on
        if ((requestCode & 0xffff0000) == 0) {
            // Example: requestCode 100 has zero high bits, so every added fragment receives it and
            // each must check the code itself. A code that went through
            // Fragment.startActivityForResult has nonzero high bits and is not forwarded here.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the video player has taken the press and the activity does
        // nothing more.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
