/*
 * Loads one forum section page by page. queryData sends fid, the uid (or an empty string when
 * logged out) and the current page. returnSectionListView fills the header from the first page and
 * replaces the threads, appends later pages, and re-reads total for onLoadMoreRequested. page is
 * raised before each further request, and the request and response paths share page and total.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.BbsThreadAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SectionListBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.SectionListContract;
import com.cyvimex.baofengshenghuowang.ui.bbs.model.SectionListModel;
import com.cyvimex.baofengshenghuowang.ui.bbs.presenter.SectionListPresenter;
import com.cyvimex.baofengshenghuowang.ui.bbs.util.SectionListHolder;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/** One section (extra "fid"): its head, then its threads newest answered first, page by page. */
public class SectionListActivity extends BaseActivity<SectionListPresenter, SectionListModel> implements SectionListContract.View,
        SectionListHolder, BaseQuickAdapter.RequestLoadMoreListener {

    private BbsThreadAdapter adapter;
    private ImageView imageIcon;
    private TextView textName, textDesc;
    private String fid;
    /**
     * page starts at 1, so the request from initView fetches the first page, which is also the one
     * that sets the header.
     */
    private int page = 1, total = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_section_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        fid = getIntent().getStringExtra("fid");
        commonTitleBar.setTitle("版块");
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        textName = (TextView) findViewById(R.id.textName);
        textDesc = (TextView) findViewById(R.id.textDesc);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new BbsThreadAdapter("lastpost");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        queryData();
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("fid", fid);
            // A logged-out user is sent as an empty uid rather than leaving the key out.
            map.put("uid", BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "");
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.RequestSectionListPresenter(map.toString());
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: total 2 allows one further fetch (page 2); the next request calls loadMoreEnd.
        if (page < total) {
            page++;
            queryData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void returnSectionListView(SectionListBean beans) {
        // A null response or a missing thread list counts as a failed load: nothing is added and
        // total keeps its old value.
        if (beans == null || beans.getThreadlist() == null) {
            adapter.loadMoreFail();
            return;
        }
        // Only page 1 updates the header and the title, and it replaces the threads instead of
        // appending them.
        if (page == 1) {
            setSectionBean(beans);
            adapter.setNewData(beans.getThreadlist());
        } else {
            adapter.addData(beans.getThreadlist());
        }
        try {
            // A null or non-numeric total makes the current page the last.
            total = Integer.parseInt(beans.getTotal());
        } catch (NumberFormatException e) {
            total = page;
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void setSectionBean(SectionListBean sectionBean) {
        // Replaces the placeholder title set in initView with the section's name.
        commonTitleBar.setTitle(sectionBean.getName());
        textName.setText(sectionBean.getName());
        textDesc.setText(sectionBean.getDescription());
        ImageLoaderUtils.displayCircle(this, imageIcon, sectionBean.getIcon());
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Empty messages are not shown, so an error without text stays silent.
        if (!BaseUtil.isEmpty(msg)) {
            ToastUitl.showShort(msg);
        }
    }
}
