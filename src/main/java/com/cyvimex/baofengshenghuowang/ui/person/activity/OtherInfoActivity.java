/*
 * Builds the page from two OtherInfoFragment instances for the same uid, numbers 0 and 1, both
 * added to R.id.layoutOther. showPage swaps which one is visible and recolors the two tabs. The
 * header avatar comes from BaseUtil.getHeadurl, and the name arrives later through setBean.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.fragment.OtherInfoFragment;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

/**
 * Another user's page (extra "uid"): their avatar and name over two pages, their share-circle posts
 * and their forum threads. Both pages load at once; the threads' first page names the user.
 */
public class OtherInfoActivity extends BaseActivity implements View.OnClickListener, OtherInfoFragment.CallBackUser {
    @Bind(R.id.imageOtherUser)
    ImageView imageOtherUser;
    @Bind(R.id.textOtherName)
    TextView textOtherName;
    @Bind(R.id.textOtherBiu)
    TextView textOtherBiu;
    @Bind(R.id.textOtherThread)
    TextView textOtherThread;
    private OtherInfoFragment biuFragment;
    private OtherInfoFragment threadFragment;

    @Override
    public int getLayoutId() {
        return R.layout.other_info_acty;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String uid = getIntent().getStringExtra("uid");
        commonTitleBar.setMyCenterTitleStyle("个人主页");
        ImageLoaderUtils.displayCircle(this, imageOtherUser, BaseUtil.getHeadurl(uid));
        biuFragment = newPage(uid, 0);
        threadFragment = newPage(uid, 1);
        getSupportFragmentManager().beginTransaction().add(R.id.layoutOther, biuFragment)
                .add(R.id.layoutOther, threadFragment).hide(threadFragment).commitAllowingStateLoss();
        textOtherBiu.setOnClickListener(this);
        textOtherThread.setOnClickListener(this);
        showPage(true);
    }

    private OtherInfoFragment newPage(String uid, int num) {
        OtherInfoFragment fragment = new OtherInfoFragment();
        fragment.setUid(uid);
        fragment.setNum(num);
        return fragment;
    }

    private void showPage(boolean biu) {
        // The selected tab takes BaseUtil's end color and the other turns gray.
        textOtherBiu.setTextColor(biu ? BaseUtil.getEndColor_int() : Color.GRAY);
        textOtherThread.setTextColor(biu ? Color.GRAY : BaseUtil.getEndColor_int());
        getSupportFragmentManager().beginTransaction().show(biu ? biuFragment : threadFragment)
                .hide(biu ? threadFragment : biuFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Clicks come only from the two tabs, so any click other than the Biu tab shows threads.
        showPage(v.getId() == R.id.textOtherBiu);
    }

    @Override
    public void setBean(OtherThreadBean bean) {
        // Callback from a fragment; only the username is taken from the thread bean.
        textOtherName.setText(bean.getUsername());
    }
}
