/*
 * Shows who rewarded a thread. initView sends the tid extra as JSON to the presenter, and
 * getRewarListCallBack replaces the adapter's data with the list it receives. The adapter starts
 * with an empty list so the RecyclerView is attached before the answer arrives. A null response
 * leaves the list as it is, and errors only show their message.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.RewardListResponse;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.RewardListAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.RewardListContract;
import com.cyvimex.baofengshenghuowang.ui.bbs.model.RewardListModel;
import com.cyvimex.baofengshenghuowang.ui.bbs.presenter.RewardListPresenter;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** Who rewarded the thread (extra "tid"), with what. */
public class RewardListActivity extends BaseActivity<RewardListPresenter, RewardListModel> implements RewardListContract.View {

    private RewardListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_reward_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("打赏列表");
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new RewardListAdapter(new ArrayList<RewardListResponse.ListEntity>());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        JSONObject map = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing tid extra sends "{}".
            map.put("tid", getIntent().getStringExtra("tid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getRewarList(map.toString());
    }

    @Override
    public void getRewarListCallBack(RewardListResponse data) {
        // The list is replaced as a whole; this screen has no paging.
        if (data != null) {
            adapter.setNewData(data.getList());
        }
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
