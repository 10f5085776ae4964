/*
 * Reads one WalltranInfo.TranBean from the "tranBean" extra and shows its title, amount, status,
 * time and order number in five text views.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalltranInfo;

/** 交易详情: one transaction of the wallet. */
public class ConsumptionInfoActivity extends BaseActivity {
    @Bind(R.id.tran_title)
    TextView tv_title;
    @Bind(R.id.tran_money)
    TextView tv_money;
    @Bind(R.id.tran_status)
    TextView tv_status;
    @Bind(R.id.tran_time)
    TextView tv_time;
    @Bind(R.id.tran_orderno)
    TextView tv_orderno;

    /**
     * Puts the bean under "tranBean", the key initView reads back.
     */
    public static void startAction(Activity activity, WalltranInfo.TranBean bean) {
        Intent intent = new Intent(activity, ConsumptionInfoActivity.class);
        intent.putExtra("tranBean", bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_consumption_info;
    }

    /**
     * No presenter: the screen makes no request.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("交易详情");
        // The values go to the views as the bean's strings, with no formatting of amount or time.
        WalltranInfo.TranBean bean = (WalltranInfo.TranBean) getIntent().getSerializableExtra("tranBean");
        tv_title.setText(bean.getTitle());
        tv_money.setText(bean.getMoney());
        tv_status.setText(bean.getStatus());
        tv_time.setText(bean.getCreatetime());
        tv_orderno.setText(bean.getOrderno());
    }
}
