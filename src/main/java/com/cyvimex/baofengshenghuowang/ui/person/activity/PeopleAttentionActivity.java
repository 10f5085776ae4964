/*
 * Shows either the user's fans or the people the user follows in one vertical list, and the
 * launching intent's extra picks which. initView sets the title, builds the adapter around the
 * shared presenter and sends the first request. The presenter answers through returnPersonList,
 * and a follow change reported through returnAttention triggers a full reload.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.NearPersonListBean;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.NearbyPersonAdapter;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonNearbyContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.PersonNearbyModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.PersonNearbyPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** My fans, or (extra "2" = "2") the people I follow; each row follows/unfollows or opens a chat. */
public class PeopleAttentionActivity extends BaseActivity<PersonNearbyPresenter, PersonNearbyModel> implements PersonNearbyContract.View {
    @Bind(R.id.recyleviewPeople)
    RecyclerView recyleviewPeople;
    @Bind(R.id.dnvPeople)
    DataNullView dnvPeople;
    private NearbyPersonAdapter personAdapter;
    /**
     * True only when the intent extra keyed "2" equals "2"; any other value, or no extra at all,
     * means the fans list. It picks the title, the request type and the empty-state message.
     */
    private boolean follows;

    @Override
    public int getLayoutId() {
        return R.layout.person_people_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        follows = "2".equals(getIntent().getStringExtra("2"));
        commonTitleBar.setMyCenterTitleStyle(follows ? "我的关注" : "我的粉丝");
        // The adapter gets the presenter so that a row can start a follow or unfollow request
        // itself; the list stays empty until the first answer.
        personAdapter = new NearbyPersonAdapter(mContext, new ArrayList<NearPersonListBean.NearPersonBean>(), mPresenter);
        recyleviewPeople.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewPeople.setAdapter(personAdapter);
        loadData();
    }

    private void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppApplication.getUserItem().getUid());
            json.put("auth", AppApplication.getUserItem().getAuth());
            json.put("type", follows ? "follow" : "fans");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only logged, so the request is still sent with whatever keys were
        // added before it.
        mPresenter.lodeAttentionPersonRequest(json.toString());
    }

    @Override
    public void returnPersonList(NearPersonListBean bean) {
        personAdapter.setNewData(bean.getList());
        // The adapter gets the new list first either way; when BaseUtil.isList reports true for
        // that list, the empty-state view shows this screen's message, and otherwise it is hidden.
        if (BaseUtil.isList(bean.getList())) {
            dnvPeople.setVisibility(View.VISIBLE);
            dnvPeople.setData(follows ? "您还没有关注任何人" : "您还没有粉丝", "");
        } else {
            dnvPeople.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnAttention(int position) {
        // The position is not used: the whole list is requested again, so every row shows the
        // server's current follow state.
        loadData();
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
}
