/*
 * Shows a paged list of threads from the boards the logged-in user follows, or an empty-state view
 * asking the user to log in. queryData posts the current page as JSON to the indexFocus endpoint.
 * Page 1 replaces the adapter's data and higher pages are appended. A pull from the top and the
 * LOGIN and NEED_VIEWPAGER_REFRESH events reset page to 1, while the adapter's load-more callback
 * advances it until it reaches total. page and total are shared between these callbacks and the
 * response handler.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.BbsThreadAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class FocusFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.pullFocus)
    SwipyRefreshLayout pullFocus;
    @Bind(R.id.recyleviewFocus)
    RecyclerView recyleviewFocus;
    private BbsThreadAdapter threadAdapter;
    /**
     * Set from each response and compared with page in onLoadMoreRequested to decide whether
     * another page is requested.
     */
    private int total;//总数
    private int page = 1;//页码
    @Bind(R.id.dnvFocus)
    DataNullView dnvFocus;

    @Override
    protected int getLayoutResource() {
        return R.layout.index_focus;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        recyleviewFocus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        threadAdapter = new BbsThreadAdapter("dateline");
        recyleviewFocus.setHasFixedSize(true);
        recyleviewFocus.setAdapter(threadAdapter);
        pullFocus.setOnRefreshListener(this);
        threadAdapter.setOnLoadMoreListener(this, recyleviewFocus);
        pullFocus.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        // A logged-out user gets no request, only the empty-state view, which runs the login check
        // when tapped.
        if (BaseUtil.isLogin()) {
            queryData();
        } else {
            dnvFocus.setVisibility(View.VISIBLE);
            dnvFocus.setData("您还没有登录", "");
        }
        dnvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtil.checkLogin(getActivity());
            }
        });
        //监听登录状况
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                callQueryData();
            }
        });
        // Shows the empty-state view but leaves the threads already loaded in the adapter.
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                dnvFocus.setVisibility(View.VISIBLE);
                dnvFocus.setData("您还没有登录", "");
            }
        });
        mRxManager.on("NEED_VIEWPAGER_REFRESH", new Action1<Object>() {
            @Override
            public void call(Object o) {
                callQueryData();
            }
        });
    }

    /**
     * Restarts paging so the reload replaces the list rather than appending to it.
     */
    private void callQueryData() {
        page = 1;
        queryData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulls from the bottom are ignored; further pages come only through the adapter's
        // load-more callback.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            queryData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 3, load-more at page 1 or 2 queries the next page, and at page 3 it
        // ends load-more without a request.
        if (page < total) {
            page = page + 1;
            queryData();
        } else {
            threadAdapter.loadMoreEnd();
        }
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).indexFocus(map.toString())
                .compose(RxHelper.<BbsIndexBean>handleResult())
                .subscribe(new RxSubscriber<BbsIndexBean>(getActivity(), false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(BbsIndexBean bean) {
                        pullFocus.setRefreshing(false);
                        threadAdapter.loadMoreComplete();
                        // A null bean, or a thread list for which BaseUtil.isList returns true,
                        // shows the empty-state message; only a null bean returns here, otherwise
                        // total and the list are still updated.
                        if (bean == null || BaseUtil.isList(bean.getThreadlist())) {
                            dnvFocus.setVisibility(View.VISIBLE);
                            dnvFocus.setData("您还没有关注任何版块", "");
                            if (bean == null) {
                                return;
                            }
                        } else {
                            dnvFocus.setVisibility(View.GONE);
                        }
                        // Integer.parseInt throws if the total string is null or not numeric.
                        total = Integer.parseInt(bean.getTotal());
                        if (page == 1) {
                            threadAdapter.setNewData(bean.getThreadlist());
                        } else {
                            threadAdapter.addData(bean.getThreadlist());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (pullFocus != null) {
                            pullFocus.setRefreshing(false);
                        }
                        if (threadAdapter != null) {
                            threadAdapter.loadMoreFail();
                        }
                        if (dnvFocus != null) {
                            dnvFocus.setVisibility(View.VISIBLE);
                            dnvFocus.setData("您还没有关注任何版块", "");
                        }
                        // Example: load-more raised page from 2 to 3 and the request failed; page
                        // goes back to 2, so the next load-more asks for page 3 again. A failed
                        // page-1 load keeps page at 1.
                        if (page > 1) {//加载更多失败：重试时仍请求这一页
                            page--;
                        }
                    }
                }));
    }
}
