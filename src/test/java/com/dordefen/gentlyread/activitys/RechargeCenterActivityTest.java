/*
 * Robolectric tests that open the recharge centre for signed-in user 1 with a balance extra of 50
 * and pay 5 yuan through a chosen channel, via the amount list and the RechargeDialog. The
 * assertions read the backend's pay_orders list and the user's balance, plus toasts, the centre's
 * balance line and the result dialog. WeChat Pay results are simulated by posting WxPayEvent on
 * EventBus's default bus. That bus reaches every screen still open, so tearDown destroys each
 * screen this class opened.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.RechargeDialog;
import com.dordefen.gentlyread.event.WxPayEvent;
import com.dordefen.testing.AppState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeCenterActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<RechargeCenterActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test runs as user 1, whose backend balance the tests check against 50.
        AppState.signIn("1");
    }

    @After
    public void tearDown() {
        // closed, so that their fragments stop hearing the next test's payment answers
        for (ActivityController<RechargeCenterActivity> screen : opened) {
            // A screen left alive would also receive WxPayEvents posted by the next test.
            screen.pause().stop().destroy();
        }
    }

    /** Opens the centre as the account does and pays 5 yuan by the channel (1 WeChat Pay, 2 Alipay). */
    private RechargeCenterActivity payFive(int channel) {
        // The balance is passed in as the long extra "extra_surplus_coin", which is what the
        // centre shows at its top.
        Intent intent = new Intent(context, RechargeCenterActivity.class).putExtra("extra_surplus_coin", 50L);
        ActivityController<RechargeCenterActivity> screen = Robolectric.buildActivity(RechargeCenterActivity.class, intent).setup();
        opened.add(screen);
        RechargeCenterActivity activity = screen.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_recharge_value_list);
        // Position 0 is the balance line, so the 5-yuan amount tested here is at position 1.
        // Scrolling and idling bind that row before it is clicked.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the amount shows a RechargeDialog; the channel buttons are in it.
        RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(channel == 1 ? R.id.id_recharge_wechat : R.id.id_recharge_ali).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The balance line at the top of the centre's list. */
    private static String balanceShown(RechargeCenterActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_recharge_value_list);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_coins_surplus)).getText().toString();
    }

    private static JsonObject lastOrder() {
        JsonArray orders = Backend.state().list("pay_orders");
        // Null when no order has been placed; otherwise the most recently added order.
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package under that name with Robolectric's package manager before the
        // channel-2 payment.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** The order is placed with the backend; unpaid, the balance stays and the screen says why. */
    @Test
    public void anUnpaidOrderLeavesTheBalance() throws Exception {
        payFive(1);
        // On channel 1 the WeChat client toast appears, but the order has already been placed with
        // payType 1 and payTotal 5.
        AppState.idleUntil(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lastOrder().get("payType").getAsInt());
        assertEquals(5, lastOrder().get("payTotal").getAsInt());

        installAlipay();
        RechargeCenterActivity activity = payFive(2);
        AppState.idleUntil(() -> lastOrder().get("payType").getAsInt() == 2);
        // Real sleep, then idling the main looper, gives the channel-2 attempt time to finish and
        // post its results before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The order stays unpaid, so the backend balance and the shown balance both stay at 50.
        assertEquals("unpaid", lastOrder().get("status").getAsString());
        assertEquals(50, Backend.state().findUser("1").get("qingdianbi").getAsInt());
        assertEquals("轻点币余额：50", balanceShown(activity));
    }

    /**
     * WeChat Pay's answer (WxPayEvent, as its callback posts it): a failure says so; success is
     * credited only once the backend holds the order paid.
     */
    @Test
    public void onlyAConfirmedPaymentIsCredited() throws Exception {
        RechargeCenterActivity activity = payFive(1);
        AppState.idleUntil(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // Code -1 is answered with the failure title in the result dialog.
        EventBus.getDefault().post(new WxPayEvent(-1));
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_recharge_result_title);
        assertEquals(context.getString(R.string.title_recharge_fail), title.getText().toString());

        EventBus.getDefault().post(new WxPayEvent(0));
        // Code 0 alone is not enough: the backend still holds the order unpaid, a toast says so,
        // and the balance stays 50.
        AppState.idleUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = Backend.state().findUser("1");
        assertEquals(50, user.get("qingdianbi").getAsInt());

        // Marking the order paid on the backend side is what allows the next success answer to be
        // credited.
        lastOrder().addProperty("status", "paid");
        EventBus.getDefault().post(new WxPayEvent(0));
        // 10050 - 50 means the 5-yuan order credits 10000 coins. The order then moves to
        // "credited" and the dialog shows the success title.
        AppState.idleUntil(() -> "轻点币余额：10050".equals(balanceShown(activity)));
        assertEquals(10050, user.get("qingdianbi").getAsInt());
        assertEquals("credited", lastOrder().get("status").getAsString());
        title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_recharge_result_title);
        assertEquals(context.getString(R.string.title_recharge_success), title.getText().toString());
    }
}
