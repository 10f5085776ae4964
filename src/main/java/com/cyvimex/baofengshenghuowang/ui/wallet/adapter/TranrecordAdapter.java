/*
 * Fills each item_tranrecord row from one TranBean: the title, amount, time and status every time,
 * plus a month heading with that month's income and spending totals when the bean carries a
 * non-empty month.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalltranInfo;

import java.util.List;

/** The wallet's transactions; the first of each month heads it with the month's income and spending. */
public class TranrecordAdapter extends BaseQuickAdapter<WalltranInfo.TranBean, BaseViewHolder> {

    public TranrecordAdapter(List<WalltranInfo.TranBean> data) {
        super(R.layout.item_tranrecord, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalltranInfo.TranBean item) {
        boolean head = !TextUtils.isEmpty(item.getMonth());
        // Visibility is set on every bind, not only when the heading is shown, because a recycled
        // row would otherwise keep the heading from the bean it showed before.
        helper.getView(R.id.lay_month).setVisibility(head ? View.VISIBLE : View.GONE);
        if (head) {
            helper.setText(R.id.tv_month, item.getMonth());
            helper.setText(R.id.tv_total, "收入 " + item.getTotalincome() + "  支出 " + item.getTotalcost());
        }
        helper.setText(R.id.tran_title, item.getTitle());
        helper.setText(R.id.tran_money, item.getMoney());
        helper.setText(R.id.tran_time, item.getCreatetime());
        helper.setText(R.id.tran_status, item.getStatus());
    }
}
