/*
 * Shows the signed-in user's own forum threads by placing an OtherInfoFragment, given the user's
 * uid and setNum(1), into the layout's container. The fragment's setBean callback is accepted and
 * ignored. commitAllowingStateLoss does not throw if state was already saved, but the change may
 * then be lost on restore.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.fragment.OtherInfoFragment;

/** My forum threads: the user-page's thread list for my own uid. */
public class PersonMyThreadActy extends BaseActivity implements OtherInfoFragment.CallBackUser {

    @Override
    public int getLayoutId() {
        return R.layout.person_my_thread;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("我的帖子");
        OtherInfoFragment fragment = new OtherInfoFragment();
        fragment.setUid(AppApplication.getUserItem().getUid());
        fragment.setNum(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutMyThread, fragment).commitAllowingStateLoss();
    }

    @Override
    public void setBean(OtherThreadBean bean) {

    }
}
