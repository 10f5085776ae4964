/*
 * Searches forum threads by keyword and shows the results in a paged list. A tap on the search
 * button reads the trimmed keyword, resets page to 1 and calls search(), which sends keyword and
 * page as JSON. A first-page result replaces the list; later pages are appended.
 * onLoadMoreRequested raises page while it is below total, and total is re-read from every
 * response, so keyword, page and total are the state that the click, load-more and response paths
 * share.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.BbsThreadAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Finds forum threads by a word of their title, page by page. */
public class BbsSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private EditText editSearch;
    private TextView textEmpty;
    private BbsThreadAdapter adapter;
    private String keyword;
    /**
     * page is the last page requested and total is the page count reported by the server. With
     * both at 1, a load-more request ends paging instead of fetching.
     */
    private int page = 1, total = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_bbs_search;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("搜索");
        editSearch = (EditText) findViewById(R.id.editSearch);
        textEmpty = (TextView) findViewById(R.id.textEmpty);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new BbsThreadAdapter("dateline");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = editSearch.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    ToastUitl.showShort("请输入搜索内容");
                    return;
                }
                // A new search starts again at page 1, so its response replaces the old list
                // instead of extending it.
                page = 1;
                search();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: if page 1 reports total 3, the next two load-mores fetch pages 2 and 3, and the
        // third calls loadMoreEnd.
        if (page < total) {
            page++;
            search();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void search() {
        JSONObject map = new JSONObject();
        try {
            map.put("keyword", keyword);
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).searchThread(map.toString())
                .compose(RxHelper.<BbsIndexBean>handleResult())
                .subscribe(new RxSubscriber<BbsIndexBean>(mContext, page == 1) {
                    @Override
                    protected void _onNext(BbsIndexBean bean) {
                        // A null thread list counts as empty, so setNewData still clears the
                        // previous results on page 1 and the empty hint appears.
                        List<BbsIndexBean.ThreadlistBean> threads = bean.getThreadlist() == null
                                ? new ArrayList<BbsIndexBean.ThreadlistBean>() : bean.getThreadlist();
                        try {
                            // Integer.parseInt throws NumberFormatException for null as well as
                            // for non-numeric text; either way the current page becomes the last
                            // one.
                            total = Integer.parseInt(bean.getTotal());
                        } catch (NumberFormatException e) {
                            total = page;
                        }
                        // Only the first page sets the empty hint. Appended pages leave it
                        // unchanged.
                        if (page == 1) {
                            adapter.setNewData(threads);
                            textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            adapter.addData(threads);
                        }
                        adapter.loadMoreComplete();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Marks the load-more as failed in the adapter and shows the server's
                        // message.
                        adapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
