/*
 * Builds the discovery screen, a RecyclerView whose rows merge the circle channels, ads and floor
 * channels of one FindBean. initView sets up the list and asks the presenter for data. The
 * presenter answers through callBack, which on errcode "0" runs operate to rebuild mFindList and
 * refresh the adapter. Ad data is read from the host MainActivity at attach time, and a pull on
 * the refresh layout requests the data again.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.FindBean;
import com.cyvimex.baofengshenghuowang.bean.FindListBean;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.adapter.FindAdapter;
import com.cyvimex.baofengshenghuowang.ui.main.contract.FindContract;
import com.cyvimex.baofengshenghuowang.ui.main.model.FindModel;
import com.cyvimex.baofengshenghuowang.ui.main.presenter.FindPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 */
public class FindFragment extends BaseFragment<FindPresenter, FindModel> implements FindContract.View, SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.rec_find)
    RecyclerView recFind;
    /**
     * Starts as an empty list and is only replaced by a non-null channel list, so operate always
     * adds the header row; a response without channels keeps the previous ones.
     */
    private List<FindBean.ChannelEntity> mCyvimexChannelList = new ArrayList<>();//小圈子
    private List<FindBean.FloorChannelEntity> mFloorChannelList;
    @Bind(R.id.swipyrefreshlayout)
    SwipyRefreshLayout swipyrefreshlayout;
    //数据处理完成前不重新加载
    private boolean operate_state = true;
    private FindAdapter mFindAdapter;
    /**
     * The same list instance is handed to the adapter in initView; operate clears and refills it
     * in place, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<FindListBean> mFindList;
    private FindListBean mFindListBean;
    private AdvBean mAdvBean;
    private List<AdvBean.Adbean> mAdvList;
    private FindBean mFindBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; the ad info read here is what operate
        // later filters by type.
        mAdvBean = ((MainActivity) context).getAdvInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On M and above the Context overload already reads the ad info, so this overload does it
        // only on older levels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mAdvBean = ((MainActivity) activity).getAdvInfo();
        }
    }

    @Override
    protected void initView() {
        title.setTitle("发现");
        title.setUser();
        recFind.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recFind.setLayoutManager(mLayoutManager);
        mFindList = new ArrayList<>();
        mFindAdapter = new FindAdapter(R.layout.item_find, mFindList);
        recFind.setAdapter(mFindAdapter);
        swipyrefreshlayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        //刷新监听
        swipyrefreshlayout.setOnRefreshListener(this);
        mPresenter.loadFindData("");
    }

    /**
     * 数据处理（将小圈子、广告和楼层分类合并成列表数据）
     */
    void operate() {
        operate_state = false;
        mFindList.clear();
        // Filters the ads taken from MainActivity by type "27"; a non-null result is also stored
        // on mFindBean.
        mAdvList = BaseUtil.getAdvFromType(mAdvBean, "27");
        if (mAdvList != null) mFindBean.setmAdvList(mAdvList);
        if (mFindBean.getChannel() != null) mCyvimexChannelList = mFindBean.getChannel();
        if (mFindBean.getFloor_channel() != null)
            mFloorChannelList = mFindBean.getFloor_channel();
        // Example: 3 floor channels and 5 ads give allSize 5, so after the header row, rows 0–2
        // carry floors and rows 3–4 carry a null floor; with neither list, no floor rows are
        // added.
        int allSize = Math.max(mFloorChannelList != null ? mFloorChannelList.size() : 0, mAdvList != null ? mAdvList.size() : 0);
        if (mCyvimexChannelList != null) {
            mFindListBean = new FindListBean();
            mFindListBean.setmCyvimexChannel(mCyvimexChannelList);
            // Only the first filtered ad is attached, to the header row; it is null when the
            // filtered list is empty or null.
            mFindListBean.setmAdvBean(mAdvList != null && mAdvList.size() > 0 ? mAdvList.get(0) : null);
            mFindList.add(mFindListBean);
        }
        for (int i = 0; i < allSize; i++) {
            mFindListBean = new FindListBean();
            mFindListBean.setmFloor_channel(mFloorChannelList != null && mFloorChannelList.size() - 1 >= i ? mFloorChannelList.get(i) : null);
            mFindList.add(mFindListBean);
            if (i == allSize - 1) operate_state = true;
        }
        operate_state = true;
        mFindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A new request is sent only while operate_state is true; the spinner is hidden at once
        // either way, not when data arrives.
        if (operate_state) mPresenter.loadFindData("");
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void callBack(FindBean mFindBean) {
        this.mFindBean = mFindBean;
        // The new bean is stored even when it is null or its errcode is not "0"; in those cases
        // the rows on screen stay unchanged.
        if (this.mFindBean != null && "0".equals(this.mFindBean.getErrcode())) {
            operate();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
