/*
 * Lists the people near the device's last known location. initView builds the list and calls
 * loadData, which reads a cached fix from the location service and sends it with the user's uid
 * and auth to the shared presenter. The answer arrives in returnPersonList. With no fix, no
 * request is sent and the empty-state view shows a message instead. A follow change in a row
 * reloads the whole list.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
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

/** The people near my last known location, nearest first; each row follows/unfollows or opens a chat. */
public class PeopleNearbyActivity extends BaseActivity<PersonNearbyPresenter, PersonNearbyModel> implements PersonNearbyContract.View {
    @Bind(R.id.recyleviewPeople)
    RecyclerView recyleviewPeople;
    @Bind(R.id.dnvPeople)
    DataNullView dnvPeople;
    private NearbyPersonAdapter personAdapter;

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
        commonTitleBar.setMyCenterTitleStyle("附近的人");
        // The adapter holds the presenter so each row can start a follow or unfollow request; the
        // list is empty until the first answer.
        personAdapter = new NearbyPersonAdapter(mContext, new ArrayList<NearPersonListBean.NearPersonBean>(), mPresenter);
        recyleviewPeople.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewPeople.setAdapter(personAdapter);
        loadData();
    }

    private void loadData() {
        Location location = lastLocation();
        // Without a fix nothing is sent, and rows already in the adapter stay in place under the
        // location message.
        if (location == null) {
            dnvPeople.setVisibility(View.VISIBLE);
            dnvPeople.setData("无法获取您的位置", "请打开定位后重试");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppApplication.getUserItem().getUid());
            json.put("auth", AppApplication.getUserItem().getAuth());
            // put with a double throws JSONException for NaN or an infinite value; the catch only
            // logs it, so the request then goes out without the remaining coordinates.
            json.put("longitude", location.getLongitude());
            json.put("latitude", location.getLatitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.lodeNearPersonRequest(json.toString());
    }

    /**
     * Returns the cached GPS fix, else the cached network fix, else null. It never asks for a new
     * fix, so a device with no cached position gets null; a SecurityException, thrown when
     * location permission is missing, also gives null.
     */
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void returnPersonList(NearPersonListBean bean) {
        personAdapter.setNewData(bean.getList());
        if (BaseUtil.isList(bean.getList())) {
            dnvPeople.setVisibility(View.VISIBLE);
            dnvPeople.setData("附近还没有人", "");
        } else {
            dnvPeople.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnAttention(int position) {
        // The position is ignored; the list is fetched again, and that also re-reads the location.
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
