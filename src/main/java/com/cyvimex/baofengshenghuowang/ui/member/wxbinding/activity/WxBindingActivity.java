/*
 * Hosts the password and password-free account-binding pages as two tabs in a ViewPager under a
 * custom title bar. startAction puts a SerializableMap into the intent extras under the key "map",
 * and getMap reads it back from the intent that launched this activity.
 */
package com.cyvimex.baofengshenghuowang.ui.member.wxbinding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.member.wxbinding.fragment.MobileBindingFragment;
import com.cyvimex.baofengshenghuowang.ui.member.wxbinding.fragment.PswBindingFragment;
import com.cyvimex.baofengshenghuowang.utils.SerializableMap;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;

import java.util.ArrayList;

public class WxBindingActivity extends BaseActivity {

    /**
     * Tab titles; their order must match the order in which initView adds the fragments to
     * mFragments.
     */
    private static final String[] mTitles = {
            "密码注册绑定"
            ,"免密注册绑定"
    };
    @Bind(R.id.vp)
    ViewPager viewPager;
    @Bind(R.id.common_title_bar)
    CommonTitleBar mCommonTitleBar;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_wx_binding;
    }

    /**
     * The map is stored as a Serializable under "map", the same key getMap reads.
     */
    public static void startAction(Activity context, SerializableMap map) {
        Intent intent = new Intent(context, WxBindingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map",map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The base title is hidden, and the CommonTitleBar below supplies the title, the close
        // image and the tabs.
        hideTitle();
        PswBindingFragment pswBindingFragment = new PswBindingFragment();
        MobileBindingFragment mobileBindingFragment = new MobileBindingFragment();
        mFragments.add(pswBindingFragment);
        mFragments.add(mobileBindingFragment);
        // Connects the pager, the tab titles and the fragment list through the title bar; index 0
        // is password binding and index 1 is password-free binding.
        mCommonTitleBar.setMenberTitleBarStyle(viewPager,mTitles,this, mFragments);
        mCommonTitleBar.setLeftCloseImage();
        mCommonTitleBar.setTitle("用户绑定");

    }

    public SerializableMap getMap() {
        // Returns null when the activity was started without a "map" extra, which happens if it
        // was opened other than through startAction.
        return (SerializableMap)getIntent().getSerializableExtra("map");
    }
}
