/*
 * Shows one month of wallet transactions in a list, loading the current month at startup and any
 * month picked from the title-bar date picker. queryData builds a signed JSON request and posts
 * it. Results go through initData, which flattens each month's records into one list and puts that
 * month's totals on its first record. A 401 error clears the stored wallet header and calls
 * tokeTimeout, which fetches and stores a new token and then repeats the same query. Other errors
 * show the error view.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.android.datetimepicker.date.DatePickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.adapter.TranrecordAdapter;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalltranInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TranrecordActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.err_view)
    LinearLayout errView;

    /**
     * The pattern keeps only year and month, so the day chosen in the picker never reaches the
     * request's month parameter.
     */
    private SimpleDateFormat dateFormat;
    private TranrecordAdapter tranrecordAdapter;
    /**
     * Created only when the picker is opened, so it stays null until then; onDateSet writes the
     * chosen date into it.
     */
    private Calendar calendar;
    @Override
    public int getLayoutId() {
        return R.layout.tranrecord;
    }

    @Override
    public void initPresenter() {
    }
    @SuppressLint("SimpleDateFormat")
    @Override
    public void initView(){
        commonTitleBar.setMyCenterTitleStyle("交易记录");
        dateFormat = new SimpleDateFormat("yyyy-MM");
        commonTitleBar.setRightImage(R.mipmap.record_title_icon, new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // A fresh instance each time makes the picker open on today's date rather than on
                // the last picked one.
                calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(TranrecordActivity.this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "datePicker");

            }
        });
        commonTitleBar.image_right.setBackgroundColor(BaseUtil.getEndColor_int());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Starts empty; initData replaces the data after each successful query.
        tranrecordAdapter = new TranrecordAdapter(new ArrayList<>());
        recyclerview.setAdapter(tranrecordAdapter);
        tranrecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on initData feeding the adapter only TranBean items.
                ConsumptionInfoActivity.startAction((Activity) mContext, (WalltranInfo.TranBean) adapter.getItem(position));
            }
        });
        queryData(dateFormat.format(new Date()));

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog,int year, int month, int day) {
        // The day is set but dropped by dateFormat, so picking any day of a month gives the same
        // query.
        calendar.set(year, month, day);
        queryData(dateFormat.format(calendar.getTime()));
    }

    /**
     * Starts a progress dialog that each branch of the response handler stops. Both a fresh load
     * and a retry after a token refresh come through here.
     */
    private void queryData(final String date) {
        startProgressDialog();
        JSONObject map = new JSONObject();
        try {
            map.put("channelcode",BaseUtil.WalletCode);
            map.put("phone",AppApplication.getWalletItem().getPhone());
            map.put("username",AppApplication.getUserItem().getUsername());
            map.put("isdefault","0");
            map.put("month",date);
            // Page 1 with a page size of 9999 asks for the whole month in a single response;
            // nothing here requests further pages.
            map.put("pageNum","1");
            map.put("pagesize","9999");
            // The sign is computed after every other field has been put, so any field added after
            // this line would not be covered by it.
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getWallDefault(HostType.WALLET_ADDRESS).getTransaction(map.toString())
                .compose(RxHelper.<List<WalltranInfo>>handleResult())
                .subscribe(new RxSubscriber<List<WalltranInfo>>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(List<WalltranInfo> data) {
                        stopProgressDialog();
                        initData(data);
                    }

                    @Override
                    protected void _onError(String code) {
                        stopProgressDialog();
                        // 401 is the one code treated as an expired token: the header is cleared
                        // with null and 0 before a new one is fetched.
                        if ("401".equals(code)){
                            AppApplication.setWalletHead(null,0);
                            tokeTimeout(date);
                        }else {
                            errView.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Example: if two months come back and the first has 3 records and the second has none, datas
     * gets those 3 items. The first of them carries the first month's month, income and cost
     * totals, and the empty month adds nothing.
     */
    private void initData(List<WalltranInfo> data) {
        List<WalltranInfo.TranBean> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++){
            if (!data.get(i).getRecord().isEmpty()){
                data.get(i).getRecord().get(0).setMonth(data.get(i).getMonth());
                data.get(i).getRecord().get(0).setTotalincome(data.get(i).getTotalincome());
                data.get(i).getRecord().get(0).setTotalcost(data.get(i).getTotalcost());
                datas.addAll(data.get(i).getRecord());
            }
        }
        // An empty result, including one where every month had no records, shows the error view
        // above the now-empty list.
        if (datas.size() == 0){
            errView.setVisibility(View.VISIBLE);
        }else {
            errView.setVisibility(View.GONE);
        }
        tranrecordAdapter.setNewData(datas);
    }
    /**
     * Requests a new wallet token with the SDK credentials. On success it stores "token_type
     * access_token" as the header and reruns queryData for the same month string. On failure it
     * shows the error view.
     */
    private void tokeTimeout(final String date) {
        Api.getWallDefault(HostType.WALLET_ADDRESS).getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd,"password","wallet","secret").compose(RxHelper.<WallTokenbean>handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    protected void _onNext(WallTokenbean data) {
                        // expires_in is divided by 60 before storing, e.g. "7200" gives 120. A
                        // non-numeric value makes parseInt throw a NumberFormatException.
                        int validTime = Integer.parseInt(data.getExpires_in()) / 60;
                        AppApplication.setWalletHead(data.getToken_type()+" "+data.getAccess_token(),validTime);
                        queryData(date);
                    }

                    @Override
                    protected void _onError(String code) {
                        errView.setVisibility(View.VISIBLE);
                    }

                });
    }
}
