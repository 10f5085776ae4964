/*
 * Runs the wallet top-up flow. getOrderRequest fetches an order and, by its pay type, either
 * starts an Alipay payment or opens the order's URL in ThreadInfoActivity. The Alipay call runs on
 * a new thread and posts its raw result to mHandler, which parses it and calls returnSucess on
 * success. RequestWalletPresenter loads wallet details separately. mContext must be an Activity,
 * because both payment branches cast it.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalletOrderInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.contract.RechargeWalletContract;
import com.cyvimex.common.alipay.PayResult;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.LogUtils;
import com.cyvimex.common.commonutils.ToastUitl;

public class RechargeWalletPersenter extends RechargeWalletContract.Presenter {


    @Override
    public void getOrderRequest(String requestBody) {

        mRxManage.add(mModel.getOrder(requestBody).subscribe(new RxSubscriber<WalletOrderInfo>(mContext, true) {
            @Override
            protected void _onNext(WalletOrderInfo order) {
                // Pay type "1" hands the signed order string to alPay. Pay type "2" opens cfurl
                // under the "url" extra and finishes the current Activity. Any other value,
                // including null, does nothing.
                if ("1".equals(order.getPayType())) {
                    alPay(order.getSignstr());
                } else if ("2".equals(order.getPayType())) {
                    Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                    intent.putExtra("url", order.getCfurl());
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Tags messages from the payment thread; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    LogUtils.logd("payResult==" + payResult.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 reaches returnSucess. Status 8000 shows its own toast, 6001
                    // shows nothing, and any other status shows a third toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUitl.showShort("支付成功");
                        mView.returnSucess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUitl.showShort("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // payment cancelled by the user: no message
                    } else {
                        ToastUitl.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    public void alPay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // pay blocks until the Alipay flow ends, which is why it runs off the calling
                // thread. The result string is sent to mHandler rather than handled here.
                String result = alipay.pay(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void RequestWalletPresenter(String requestBody) {

        // Unlike the other requests, this subscriber is built with false instead of true.
        mRxManage.add(mModel.getWalletinfo(requestBody).subscribe(new RxSubscriber<WalletInfo>(mContext, false) {
            @Override
            protected void _onNext(WalletInfo bean) {
                mView.returnWalletinfo(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
