/*
 * Drives AccountRecordActivity and DetailRecordActivity against the test backend, signed in as
 * user "1" or "2" or signed out. Screens load asynchronously, so each check waits with
 * AppState.idleUntil for the expected text. Each click is followed by idling the main looper so
 * the started intent is queued before it is read from the activity's shadow.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountRecordActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The account shows the backend's balance and tickets; its entries open the recharge and the records. */
    @Test
    public void theAccountShowsTheBalanceAndOpensItsEntries() throws Exception {
        // User "1" is the account whose balance the screen must show as 50, the value later passed
        // to the recharge screen.
        AppState.signIn("1");
        AccountRecordActivity activity = Robolectric.buildActivity(AccountRecordActivity.class,
                new Intent(context, AccountRecordActivity.class)).setup().get();
        TextView coins = (TextView) activity.findViewById(R.id.id_surplus_coin);
        AppState.idleUntil(() -> "50".equals(coins.getText().toString()));
        assertEquals("月票 1", ((TextView) activity.findViewById(R.id.id_account_ticket)).getText().toString());

        // The recharge entry starts RechargeCenterActivity and hands it the balance already shown,
        // 50, as a long extra.
        activity.findViewById(R.id.id_active_recharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeCenterActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(50L, recharge.getLongExtra("extra_surplus_coin", 0));

        // These are parallel arrays: clicking entries[i] must start a screen with types[i] in
        // extra_params. Both arrays must keep the same length and order.
        int[] entries = {R.id.id_account_ticket, R.id.id_subscript_cartoon, R.id.id_comic_auto_buy};
        int[] types = {DetailRecordActivity.TYPE_TICKET, DetailRecordActivity.TYPE_SUBSCRIBE, DetailRecordActivity.TYPE_AUTO_PAY};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(types[i], shadowOf(activity).getNextStartedActivity().getIntExtra("extra_params", 0));
        }
        // The exchange entry opens a WebActivity. Its URL is the backend base URL plus the
        // web/avoid_the_login path, followed by a query.
        activity.findViewById(R.id.id_account_exchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exchange = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), exchange.getComponent().getClassName());
        assertTrue(exchange.getStringExtra("extra_web_view_url").startsWith(Backend.getBaseUrl() + "web/avoid_the_login?"));
    }

    /** Each record page shows the backend's records: coins, monthly tickets and bought comics. */
    @Test
    public void theRecordPagesShowTheBackendsRecords() throws Exception {
        AppState.signIn("1");
        // Each record type is paired with one text its page must show once loaded, and the loop
        // waits for each page before opening the next.
        int[] types = {DetailRecordActivity.TYPE_DETAIL, DetailRecordActivity.TYPE_TICKET, DetailRecordActivity.TYPE_SUBSCRIBE};
        String[] shown = {"+15", "月票奖励", "已购买1话"};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(context, DetailRecordActivity.class).putExtra("extra_params", types[i]);
            DetailRecordActivity activity = Robolectric.buildActivity(DetailRecordActivity.class, intent).setup().get();
            String text = shown[i];
            // The element is copied into a local first so the lambda captures a fixed value rather
            // than the changing loop index.
            AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains(text));
        }
        // with no monthly tickets the page offers to go reading, which closes it
        AppState.signIn("2");
        DetailRecordActivity tickets = Robolectric.buildActivity(DetailRecordActivity.class, new Intent(context, DetailRecordActivity.class)
                .putExtra("extra_params", DetailRecordActivity.TYPE_TICKET)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(tickets.getWindow().getDecorView()).contains("去看漫画"));
        AppState.clickText(tickets.getWindow().getDecorView(), "去看漫画");
        assertTrue(tickets.isFinishing());
    }

    /** Signed out, the account shows the backend's refusal and recharging asks for a login. */
    @Test
    public void signedOutTheAccountIsRefused() throws Exception {
        // There is no signIn here, so the screen is expected to show the backend's refusal text
        // instead of a balance.
        AccountRecordActivity activity = Robolectric.buildActivity(AccountRecordActivity.class,
                new Intent(context, AccountRecordActivity.class)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("请先登录"));

        // Signed out, the recharge entry starts LoginActivity instead of the recharge centre.
        activity.findViewById(R.id.id_active_recharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .equals(LoginActivity.class.getName()));
    }
}
