/*
 * Shows each Walletbean as an item_wallet row with its title and icon, and gives every row a click
 * listener that chooses the screen to open by the item's title. 充值 opens CastplatActivity with a
 * Castplatbean that carries only the logged-in username, 交易记录 opens TranrecordActivity, and 绑定信息
 * and 修改手机 both open BindingWalletActivity.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.BindingWalletActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.CastplatActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.TranrecordActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Walletbean;

import java.util.List;

/** The wallet's menu; an item opens its screen: 充值 the cashier, 交易记录 the records, 绑定信息/修改手机 the phone binding. */
public class WalletAdapter extends BaseQuickAdapter<Walletbean, BaseViewHolder> {

    public WalletAdapter(List<Walletbean> data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Walletbean item) {
        helper.setText(R.id.tv_item, item.getTitle());
        ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(item.getIcon());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context is cast to Activity, so the list must sit in an Activity; any
                // other kind of context makes the cast throw on tap.
                Activity activity = (Activity) v.getContext();
                // Matches on the exact title text, so a renamed title, or any title not listed
                // here, opens nothing.
                switch (item.getTitle()) {
                    case "充值":
                        Castplatbean recharge = new Castplatbean();
                        recharge.setName(AppApplication.getUserItem().getUsername());
                        CastplatActivity.startAction(activity, recharge);
                        break;
                    case "交易记录":
                        activity.startActivity(new Intent(activity, TranrecordActivity.class));
                        break;
                    case "绑定信息":
                    case "修改手机":
                        activity.startActivity(new Intent(activity, BindingWalletActivity.class));
                        break;
                }
            }
        });
    }
}
