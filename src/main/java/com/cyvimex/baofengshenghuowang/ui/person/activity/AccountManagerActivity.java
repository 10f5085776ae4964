/*
 * Fills a vertical SwipeMenuRecyclerView with an AccountAdapter built from AppApplication's user
 * list, and puts a title bar button that opens the login screen to add another account.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.AccountAdapter;
import com.cyvimex.baofengshenghuowang.widget.swipeMenuRecyclerView.SwipeMenuRecyclerView;

/** The accounts saved on this device: tap one to switch to it, slide one open to delete it, or add one. */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rcvAccounts)
    SwipeMenuRecyclerView rcvAccounts;

    @Override
    public int getLayoutId() {
        return R.layout.account_manager_acty;
    }

    /**
     * No presenter: this screen sends no requests of its own.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("帐号管理");
        commonTitleBar.setRightText("添加帐号", this);
        rcvAccounts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The user list is read once here, and the adapter also gets the recycler view itself;
        // nothing in this class reloads the list.
        rcvAccounts.setAdapter(new AccountAdapter(mContext, AppApplication.getInstance().getAllUsers(), rcvAccounts));
    }

    @Override
    public void onClick(View v) {
        // The title bar's right text is the only click source registered with this listener, so
        // any click opens the login screen.
        startActivity(LoginMainActivity.class);
    }
}
