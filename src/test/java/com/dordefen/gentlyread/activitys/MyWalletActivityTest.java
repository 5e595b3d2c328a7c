/*
 * Tests the wallet screen for user 2. It waits for the earnings to show, clicks the withdraw
 * button, and checks the first entry of the backend's extracts list. It then opens a fresh screen
 * to see the withdrawal listed.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MyWalletActivity has no caller; it is opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds and sets up a new instance from a plain intent with no extras.
     */
    private MyWalletActivity open() {
        return Robolectric.buildActivity(MyWalletActivity.class, new Intent(context, MyWalletActivity.class)).setup().get();
    }

    /** The author's earnings show; a withdrawal is kept by the backend and listed on the next opening. */
    @Test
    public void aWithdrawalIsKeptAndListed() throws Exception {
        AppState.signIn("2");
        MyWalletActivity wallet = open();
        AppState.idleUntil(() -> AppState.shownTexts(wallet.getWindow().getDecorView()).contains("First comic"));

        wallet.findViewById(R.id.extract).performClick();
        // Runs the click's posted work before polling for the toast.
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> "提现成功.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray extracts = Backend.state().list("extracts");
        // No amount is typed in this test; the click alone is expected to produce an extract of
        // 200 for user 2.
        assertEquals("200", extracts.get(0).getAsJsonObject().get("money").getAsString());

        // A new instance loads from the backend again, so seeing 200 there shows the withdrawal
        // was kept by the backend, not only held by the first screen.
        MyWalletActivity again = open();
        AppState.idleUntil(() -> AppState.shownTexts(again.getWindow().getDecorView()).contains("200"));
    }
}
