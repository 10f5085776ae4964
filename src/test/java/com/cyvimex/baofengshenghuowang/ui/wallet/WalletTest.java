/*
 * Drives the wallet screens end to end under Robolectric, with Run doing login, server waits and
 * screen lookups. Most tests start from newWallet, where a newly logged-in user opens a wallet on
 * a random phone from the dashboard. The tests then cover the menu, monthly records with a renewed
 * token, phone rebinding, cashier refusals and Alipay payments. Those payments never succeed,
 * because the PayTask stub always returns status 6001. State shared across steps is the static
 * wallet head and wallet item on AppApplication, and the paid flag set by the bus subscription.
 * start must run before any step, and stop drops the subscription.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.BindingWalletActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.CastplatActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.ConsumptionInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.OpenWalletActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.TranrecordActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.WalletActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.common.baserx.RxManager;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet (host 7, sealed answers): open, balance and menu, records, bind, top up and pay (Alipay answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletTest {
    /**
     * A one-element array, so that the lambda registered in start can set it. It stays false
     * unless a PAYSUCCESS event reaches the bus during the test, and the payment tests assert
     * exactly that.
     */
    private final boolean[] paid = new boolean[1];
    private final RxManager bus = new RxManager();

    @Before
    public void start() {
        AppApplication.walletItem = null; // a new process's: none read yet
        Run.startMain();
        // JUnit builds a new instance for each test, so each test gets a fresh flag and its own
        // subscription. stop clears it, so one test's listener never outlives it.
        bus.on("PAYSUCCESS", o -> paid[0] = true);
    }

    @After
    public void stop() {
        bus.clear();
    }

    private static String newPhone() {
        // Eleven digits: 137 plus eight zero-padded digits from 0 to 99999999, so 42 gives
        // 13700000042. Being random, the number rarely but possibly matches a phone already in
        // use.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted there before the next step reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the wallet menu's item. */
    private static void menu(Activity wallet, String item) {
        // Picks the row by its label rather than its position, so the menu's order can change
        // without breaking the tests.
        tap(Run.row((RecyclerView) wallet.findViewById(R.id.recyclerview), item));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Gets the SMS code on the phone screen (open or bind) and confirms it. */
    private static void checkPhone(Activity screen, String phone) {
        type(screen, R.id.ed_phone, phone);
        tap(screen.findViewById(R.id.tv_getcode));
        // Waits until a code exists for this phone, so the code typed next is the one just sent
        // and not an empty read.
        Run.until("the SMS", () -> Run.smsCode(phone) != null);
        type(screen, R.id.ed_code, Run.smsCode(phone));
        tap(screen.findViewById(R.id.bt_ok));
    }

    /** The dashboard of a new user, who opens a wallet on a new phone through it; answers the wallet's screen. */
    private static WalletActivity newWallet() {
        Run.login();
        ActivityController<PersonIndexActivity> home = Robolectric.buildActivity(PersonIndexActivity.class).setup();
        final TextView money = home.get().findViewById(R.id.text_money);
        // Both must hold before the tap: a wallet head, and the 点击开通钱包 prompt that the test
        // expects on the dashboard of a user with no wallet.
        Run.until("the wallet info", () -> AppApplication.getWalletHead() != null && "点击开通钱包".equals(money.getText().toString()));
        tap(home.get().findViewById(R.id.layout_money));
        OpenWalletActivity open = Run.next(OpenWalletActivity.class);
        checkPhone(open, newPhone());
        Run.until("the wallet to open", open::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming is what the next wait relies on: the label must move from the open
        // prompt to a zero balance.
        home.pause().resume();
        Run.until("the balance on the dashboard", () -> "余额：0.00".equals(money.getText().toString()));
        // The same tap as above, now made with a wallet open, is expected to land on
        // WalletActivity rather than the open screen.
        tap(home.get().findViewById(R.id.layout_money));
        return Run.next(WalletActivity.class);
    }

    @Test
    public void dashboardOpensAWalletThenItShowsItsBalanceAndMenuWhoseItemsOpenTheirScreens() {
        WalletActivity wallet = newWallet();
        List<String> shown = Run.texts(wallet.getWindow().getDecorView());
        // Title, zero balance and six menu labels. The shown list goes into the failure message so
        // a missing label is easy to spot.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("我的云钱包", "0.00", "充值", "提现", "交易记录", "绑定信息", "修改密码", "修改手机")));
        menu(wallet, "充值");
        Run.next(CastplatActivity.class);
        menu(wallet, "交易记录");
        Run.next(TranrecordActivity.class);
        menu(wallet, "修改手机");
        Run.next(BindingWalletActivity.class);
    }

    @Test
    public void openingOnAPhoneWithAnotherUsersWalletFails() {
        Run.login();
        // Built directly, with no dashboard, so both refusals below come from this one screen.
        OpenWalletActivity open = Robolectric.buildActivity(OpenWalletActivity.class).setup().get();
        Run.until("the token", () -> AppApplication.getWalletHead() != null);
        type(open, R.id.ed_phone, newPhone());
        type(open, R.id.ed_code, "000000"); // none texted to it
        tap(open.findViewById(R.id.bt_ok));
        Run.until("a wrong code refused", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        checkPhone(open, "13800000012"); // 用户2's wallet
        Run.until("the answer", () -> "开通失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, and the wallet item still has no phone.
        assertFalse(open.isFinishing());
        assertNull(AppApplication.getWalletItem().getPhone());
    }

    @Test
    public void walletGetsATokenAndRecordsOfAChosenMonthRenewAnExpiredOneAndOpenTheirDetail() {
        Run.login("用户1", "123456");
        AppApplication.setWalletHead("bearer lapsed", 0); // lapsed at once: none now, the wallet screen gets one
        assertNull(AppApplication.getWalletHead());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Run.until("the balance", () -> "58.00".equals(((TextView) wallet.findViewById(R.id.balance)).getText().toString()));
        // Unlike the 0 above, an expiry of 60 keeps this head readable, so the records screen
        // sends it. The wait ends once a different head is stored and the latest dialog has
        // closed.
        AppApplication.setWalletHead("bearer expired", 60);
        menu(wallet, "交易记录");
        final TranrecordActivity records = Run.next(TranrecordActivity.class);
        Run.until("the token renewed and the records asked again", () -> AppApplication.getWalletHead() != null
                && !"bearer expired".equals(AppApplication.getWalletHead()) && !ShadowDialog.getLatestDialog().isShowing());
        tap(records.findViewById(R.id.lay_image_right));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 10 is November. The list is then expected to show 2026-11.
        picker.updateDate(2026, 10, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        final RecyclerView list = records.findViewById(R.id.recyclerview);
        Run.until("November's records", () -> Run.texts(list).contains("2026-11"));
        List<String> shown = Run.texts(list);
        // The month summary plus two rows: a reward to 用户2 of -2.00 and a top-up of +50.00, with
        // 交易成功 as the status.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("收入 50.00  支出 2.00", "打赏 用户2", "-2.00", "充值", "+50.00", "交易成功")));
        assertEquals(View.GONE, records.findViewById(R.id.err_view).getVisibility());
        tap(Run.row(list, "打赏 用户2"));
        ConsumptionInfoActivity detail = Run.next(ConsumptionInfoActivity.class);
        // The detail screen of the tapped record shows that record's order number.
        assertTrue(Run.texts(detail.getWindow().getDecorView()).contains("202611180830120002"));
    }

    /** Pays on the cashier through Alipay, whose stand-in answers unpaid: no success is told, the cashier stays. */
    private void payUnpaid(CastplatActivity cashier) {
        // Keeping the dialog that was already showing lets the wait tell it apart: the wait ends
        // only after a newer dialog has appeared and closed.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(cashier.findViewById(R.id.bt_pay));
        Run.until("the order", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 10; i++) {
            // Ten calls to Run.until whose condition is already true, made before the checks.
            // Since the stub answers 6001 each time, none of the three checks may see a success.
            Run.until("Alipay's answer", () -> true);
        }
        assertFalse(paid[0]);
        assertFalse(cashier.isFinishing());
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topUpThroughAlipayThatAnswersUnpaidLeavesTheBalance() {
        WalletActivity wallet = newWallet();
        menu(wallet, "充值");
        CastplatActivity cashier = Run.next(CastplatActivity.class);
        type(cashier, R.id.et_money, "10");
        payUnpaid(cashier);
        // A new WalletActivity reads the balance again. The 10 typed earlier must not have been
        // added.
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Run.until("the balance", () -> "0.00".equals(AppApplication.getWalletItem().getBalance()));
        assertEquals("0.00", ((TextView) again.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void aPagesOrderPaidThroughAlipayThatAnswersUnpaidStaysPending() {
        WalletActivity wallet = newWallet();
        // the order as a web page hands it on (objc://qianbao/<JSON>, read by X5BbsWebView)
        Castplatbean order = new Gson().fromJson("{\"appcode\":\"YOUR_APP_CODE\",\"outtradeno\":\"T1\",\"outtradetitle\":\"商品\","
                + "\"money\":\"5\",\"callback\":\"http://www.vendor-portal.example/paid\"}", Castplatbean.class);
        AppApplication.setWalletHead(null, 0); // none now (it lapsed): the cashier gets one first
        // The page's order goes straight to the cashier. Its money 5 later shows as a -5.00 row
        // marked 待支付, while both month totals stay 0.00 because nothing was paid.
        CastplatActivity.startAction(wallet, order);
        payUnpaid(Run.next(CastplatActivity.class));
        menu(wallet, "交易记录");
        final RecyclerView list = Run.next(TranrecordActivity.class).findViewById(R.id.recyclerview);
        Run.until("the record", () -> Run.texts(list).contains("-5.00"));
        assertTrue(Run.texts(list).toString(), Run.texts(list).containsAll(Arrays.asList("支付订单", "待支付", "收入 0.00  支出 0.00")));
    }

    @Test
    public void cashierRefusesANilAmountAndARewardToAUserWithoutWallet() {
        WalletActivity wallet = newWallet();
        menu(wallet, "充值");
        CastplatActivity cashier = Run.next(CastplatActivity.class);
        // A zero amount is refused before any order is made.
        type(cashier, R.id.et_money, "0");
        tap(cashier.findViewById(R.id.bt_pay));
        Run.until("the refusal", () -> "金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        // a thread's reward as the forum page makes it: the author, the author's phone, a fixed amount
        Castplatbean reward = new Castplatbean();
        reward.setName("nobody");
        // A random phone, so the reward's author is expected to have no wallet.
        reward.setPhone(newPhone());
        reward.setMoney("2");
        CastplatActivity.startAction(wallet, reward);
        CastplatActivity rewardCashier = Run.next(CastplatActivity.class);
        // A reward's amount comes fixed from the reward itself, so the money field is disabled.
        assertFalse(rewardCashier.findViewById(R.id.et_money).isEnabled());
        tap(rewardCashier.findViewById(R.id.bt_pay));
        Run.until("the refusal", () -> "对方尚未开通钱包".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paid[0]);
    }

    @Test
    public void bindingMovesTheWalletToANewPhoneOnlyWithItsCode() {
        WalletActivity wallet = newWallet();
        String old = AppApplication.getWalletItem().getPhone();
        menu(wallet, "绑定信息");
        BindingWalletActivity bind = Run.next(BindingWalletActivity.class);
        // The bind screen opens filled with the wallet's current phone.
        assertEquals(old, ((TextView) bind.findViewById(R.id.ed_phone)).getText().toString());
        String phone = newPhone();
        type(bind, R.id.ed_phone, phone);
        tap(bind.findViewById(R.id.tv_getcode));
        Run.until("the SMS", () -> Run.smsCode(phone) != null);
        // A wrong code that is sure to differ from the one sent: 000000, unless that was the one
        // sent, in which case 111111.
        type(bind, R.id.ed_code, "000000".equals(Run.smsCode(phone)) ? "111111" : "000000");
        tap(bind.findViewById(R.id.bt_ok));
        Run.until("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the wallet on its old phone.
        assertEquals(old, AppApplication.getWalletItem().getPhone());
        type(bind, R.id.ed_code, Run.smsCode(phone));
        tap(bind.findViewById(R.id.bt_ok));
        Run.until("the binding", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, AppApplication.getWalletItem().getPhone());
    }
}
