/*
 * Wallet home screen: a colored header showing the balance, above a list of six fixed action
 * entries. On every resume it makes sure a wallet auth header exists, asking the presenter for a
 * token when none is stored, and then asks the presenter for wallet info. returnToken and
 * returnWalletinfo store the results in AppApplication and refresh the balance text. Until
 * returnWalletinfo runs, the balance shown is the cached wallet item's.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonIndexContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.PersonIndexModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.PersonIndexPresenter;
import com.cyvimex.baofengshenghuowang.ui.wallet.adapter.WalletAdapter;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.OpenWallbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Walletbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.MyToolbar;
import com.cyvimex.common.commonwidget.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity<PersonIndexPresenter, PersonIndexModel> implements PersonIndexContract.View {
    @Bind(R.id.toolbar)
    MyToolbar mToolbar;
    @Bind(R.id.top_ly)
    FrameLayout top_ly;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.balance)
    TextView balance;



    @Override
    public int getLayoutId() {
        return R.layout.wallet_lay;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter that onResume and queryWalletinfo call.
        mPresenter.setVM(this, mModel);

    }

    @Override
    public void initView() {
        hideTitle();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Header height is 875/1920 of screen height. Multiplying first keeps integer precision,
        // so 1920px gives 875 and 1280px gives 583.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (dm.heightPixels * 875) / 1920);
        top_ly.setLayoutParams(layoutParams);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Pushes header content down by the status bar height on API 19 and later.
            top_ly.setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0);
        }
        title.setText("我的云钱包");
        // An empty toolbar title leaves the separate title TextView as the only visible title.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.btn_back);
        top_ly.setBackground(BaseUtil.drawSystemBar(this,BaseUtil.getStartColor(),BaseUtil.getEndColor()));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        WalletAdapter walletAdapter = new WalletAdapter(initItem());
        mRecyclerView.setAdapter(walletAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored header, a token is requested first and returnToken chains into
        // queryWalletinfo; otherwise the wallet info is queried at once.
        if (AppApplication.getWalletHead() == null){
            JSONObject object = new JSONObject();
            try {
                object.put("username", BaseUtil.getWalletSDKName());
                object.put("password",  BaseUtil.WalletSDKPwd);
                object.put("grant_type", "password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.getTokenRequest(object.toString());
        }else {
            queryWalletinfo();
        }
        // Shows the cached balance right away; it is overwritten when fresh wallet info arrives.
        if (AppApplication.getWalletItem() != null){
            balance.setText(AppApplication.getWalletItem().getBalance());
        }
    }

    /**
     * Builds the fixed menu: six entries, each a label and an icon resource, in display order.
     */
    private List<Walletbean> initItem() {
        List<Walletbean> list = new ArrayList<>();
        list.add(new Walletbean("充值", R.mipmap.wallet_icon1));
        list.add(new Walletbean("提现", R.mipmap.wallet_icon2));
        list.add(new Walletbean("交易记录", R.mipmap.wallet_icon3));
        list.add(new Walletbean("绑定信息", R.mipmap.wallet_icon4));
        list.add(new Walletbean("修改密码", R.mipmap.wallet_icon5));
        list.add(new Walletbean("修改手机", R.mipmap.wallet_icon6));
        return list;
    }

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
    public void returnPersonIndexView(PersonIndexBean bean) {

    }

    @Override
    public void returnWalletinfo(WalletInfo bean) {
        // Stores the bean first and then reads it back, so a null bean leaves the balance text
        // unchanged.
        AppApplication.setWalletItem(bean);
        if (AppApplication.getWalletItem() != null){
            balance.setText(AppApplication.getWalletItem().getBalance());
        }
    }

    @Override
    public void returnToken(WallTokenbean data) {
        // expires_in is divided by 60 before storing, e.g. "3600" gives 60. A non-numeric value
        // makes parseInt throw.
        AppApplication.setWalletHead(data.getToken_type() + " " + data.getAccess_token(), Integer.parseInt(data.getExpires_in()) / 60);
        queryWalletinfo();
    }
    private void queryWalletinfo() {
        // Serializes the bean to JSON with Gson, signs that JSON, then serializes it again so the
        // sign is included. Gson leaves out null fields by default, so the first JSON has no sign
        // field.
        OpenWallbean openWallbean = new OpenWallbean();
        openWallbean.setChannelcode(BaseUtil.WalletCode);
        openWallbean.setUsername(AppApplication.getUserItem().getUsername());
        try {
            JSONObject map = new JSONObject(new Gson().toJson(openWallbean));
            openWallbean.setSign(SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This second serialization happens after setSign, so the request body carries the sign.
        mPresenter.RequestWalletPresenter(new Gson().toJson(openWallbean));

    }

}
