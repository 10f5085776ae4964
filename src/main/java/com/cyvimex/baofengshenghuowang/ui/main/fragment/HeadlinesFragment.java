/*
 * Shows a paged headline list fetched from the JUHE_ADDRESS host, 20 items per request. queryData
 * sends page and pagesize as JSON. Page 1 replaces the adapter's data and higher pages are
 * appended. A pull from the top resets to page 1, and the adapter's load-more advances page until
 * it reaches total. Every successful response is cached under HEADBEAN, and a failed first-page
 * load falls back to that cache.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.HeadLineBean;
import com.cyvimex.baofengshenghuowang.ui.main.adapter.HeadLineAdapter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlinesFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.pullHead)
    SwipyRefreshLayout pullHead;
    @Bind(R.id.recyleviewHead)
    RecyclerView recyleviewHead;
    private HeadLineAdapter headLineAdapter;
    /**
     * Set from each response's data and compared with page to decide whether load-more continues.
     */
    private int total;//总数
    private int page = 1;//页码

    @Override
    protected int getLayoutResource() {
        return R.layout.index_head;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The first page is requested as soon as the view is set up, with no login check.
     */
    @Override
    public void initView() {
        recyleviewHead.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        headLineAdapter = new HeadLineAdapter();
        recyleviewHead.setHasFixedSize(true);
        recyleviewHead.setAdapter(headLineAdapter);
        pullHead.setOnRefreshListener(this);
        headLineAdapter.setOnLoadMoreListener(this, recyleviewHead);
        pullHead.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        queryData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulls from the bottom are ignored; later pages come from onLoadMoreRequested.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            queryData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 4, load-more at page 4 ends, while at page 2 it requests page 3.
        if (page < total) {
            page = page + 1;
            queryData();
        } else {
            headLineAdapter.loadMoreEnd();
        }
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("pagesize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(HostType.JUHE_ADDRESS).indexHead(map.toString())
                .compose(RxHelper.<HeadLineBean>handleResult())
                .subscribe(new RxSubscriber<HeadLineBean>(getActivity(), false) {
                    @Override
                    protected void _onNext(HeadLineBean bean) {
                        pullHead.setRefreshing(false);
                        headLineAdapter.loadMoreComplete();
                        // Integer.parseInt throws if the total string is null or not numeric.
                        total = Integer.parseInt(bean.getData().getTotal());
                        if (page == 1) {
                            headLineAdapter.setNewData(bean.getData().getList());
                        } else {
                            headLineAdapter.addData(bean.getData().getList());
                        }
                        //保存最新的
                        CacheServerResponse.saveObject(getActivity(), CacheConstants.HEADBEAN, bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        pullHead.setRefreshing(false);
                        headLineAdapter.loadMoreFail();
                        if (page > 1) {//加载更多失败：保留已显示的列表，重试时仍请求这一页
                            page--;
                            return;
                        }
                        // The cache holds the last successful response of any page, so after a
                        // page-1 failure this may show a later page's items; with no cached bean
                        // the list is left as it is.
                        HeadLineBean cachBean = (HeadLineBean) CacheServerResponse.readObject(getActivity(), CacheConstants.HEADBEAN);
                        if (cachBean != null) {
                            headLineAdapter.setNewData(cachBean.getData().getList());
                        }
                    }
                }));
    }

}
