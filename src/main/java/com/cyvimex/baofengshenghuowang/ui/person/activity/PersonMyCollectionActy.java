/*
 * Shows the user's favorites as a paged vertical list, fetched one page per request from the main
 * API with type "favorite". initView builds the adapter, registers this activity as its load-more
 * listener and requests page 1. Each load-more call either advances page and requests again or
 * ends loading once page reaches total. The listener and the response callbacks share page and
 * total, and a failed later page rolls page back so that the same page is requested next time.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.MyCollectAdapter;
import com.cyvimex.baofengshenghuowang.ui.person.bean.MyCollectBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class PersonMyCollectionActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyleviewCollection)
    RecyclerView recyleviewCollection;
    @Bind(R.id.dnvCollect)
    DataNullView dnvCollect;

    private MyCollectAdapter myCollectAdapter;
    private int page = 1;
    /**
     * Upper bound for page, parsed from each response. It is 0 until the first response arrives,
     * so a load-more request before then ends loading.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.person_my_collection;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("我的收藏");
        myCollectAdapter = new MyCollectAdapter();
        myCollectAdapter.setOnLoadMoreListener(this, recyleviewCollection);
        recyleviewCollection.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewCollection.setAdapter(myCollectAdapter);
        // Runs last because _onNext writes into myCollectAdapter, which must already exist and be
        // attached.
        queryData();
    }

    @Override
    public void onLoadMoreRequested() {
        //如果当前页小于总数页
        if (page < total) {
            page++;
            queryData();
        } else {
            myCollectAdapter.loadMoreEnd();
        }
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("type", "favorite");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.MAIN_ADDRESS).myCollection(map.toString()).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<MyCollectBean>(mContext, false) {
            @Override
            public void onCompleted() {
            }

            @Override
            protected void _onNext(MyCollectBean bean) {
                myCollectAdapter.loadMoreComplete();
                // Integer.parseInt needs the total string to be a plain decimal number.
                total = Integer.parseInt(bean.getTotal());
                // Page 1 replaces the whole list and sets the empty-state view from
                // BaseUtil.isList, while later pages are appended.
                if (page == 1) {
                    myCollectAdapter.setNewData(bean.getThreadlist());
                    if (BaseUtil.isList(bean.getThreadlist())) {
                        dnvCollect.setVisibility(View.VISIBLE);
                        dnvCollect.setData("您还没有收藏", "");
                    } else {
                        dnvCollect.setVisibility(View.GONE);
                    }
                } else {
                    myCollectAdapter.addData(bean.getThreadlist());
                }
            }

            @Override
            protected void _onError(String message) {
                // page never drops below 1. For example, a failed page 3 resets page to 2, and the
                // next load-more raises it back to 3.
                if (page > 1) {
                    page--; // 这一页没取到，下次重新请求
                }
                myCollectAdapter.loadMoreFail();
                ToastUitl.showShort(message);
            }
        });
    }
}
