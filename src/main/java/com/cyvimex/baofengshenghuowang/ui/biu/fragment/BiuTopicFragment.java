/*
 * Fills two lists straight from the API, with no presenter or model. A horizontal row gets the
 * result of biuHotpost, and a two-column staggered grid gets the result of biuHot. Both requests
 * start together in initView and are registered with mRxManager. Each result replaces its
 * adapter's data, and each failure only shows a toast, so one list can fill while the other stays
 * empty. The grid asks for page 1 only and has no refresh or load-more.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.Biuhotlist;
import com.cyvimex.baofengshenghuowang.bean.HotpostInfo;
import com.cyvimex.baofengshenghuowang.ui.biu.adapter.HotmoreAdapter;
import com.cyvimex.baofengshenghuowang.ui.biu.adapter.HotpostAdapter;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.List;

/** The topic tab: the hot posts' ranking in a row, then the hot posts with their topics in two columns. */
public class BiuTopicFragment extends BaseFragment {

    private HotpostAdapter hotpostAdapter;
    private HotmoreAdapter hotmoreAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_biu_topic;
    }

    /**
     * There is nothing to set up, since BaseFragment is used without a presenter or model type.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        RecyclerView recyclerHot = (RecyclerView) rootView.findViewById(R.id.recyclerview_hot);
        RecyclerView recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // The row starts empty and is filled when biuHotpost answers.
        hotpostAdapter = new HotpostAdapter(null);
        recyclerHot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerHot.setAdapter(hotpostAdapter);
        hotmoreAdapter = new HotmoreAdapter(getActivity());
        // The grid has two columns laid out vertically, staggered so that items of different
        // heights pack together.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerview.setAdapter(hotmoreAdapter);

        // The request body is an empty JSON object.
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).biuHotpost("{}")
                .compose(RxHelper.<List<HotpostInfo>>handleResult())
                .subscribe(new RxSubscriber<List<HotpostInfo>>(getActivity(), false) {
                    @Override
                    protected void _onNext(List<HotpostInfo> list) {
                        hotpostAdapter.setNewData(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
        // Only the first page of hot posts is fetched, and nothing in this fragment asks for more.
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).biuHot("{\"page\":1}")
                .compose(RxHelper.<List<Biuhotlist.BiuhotBean>>handleResult())
                .subscribe(new RxSubscriber<List<Biuhotlist.BiuhotBean>>(getActivity(), false) {
                    @Override
                    protected void _onNext(List<Biuhotlist.BiuhotBean> list) {
                        hotmoreAdapter.setNewData(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
