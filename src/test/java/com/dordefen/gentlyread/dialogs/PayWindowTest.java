/*
 * Checks PayWindow's confirm button and its bill listener. The confirm helper shows each window
 * over its activity before returning the button; the test then compares a signed-out window with
 * signed-in ones whose balance is below or equal to the price, and records what the listener
 * receives.
 */
package com.dordefen.gentlyread.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PayWindow has no caller in the program; its price-against-balance rule. */
@RunWith(RobolectricTestRunner.class)
public class PayWindowTest {

    @Before
    public void setUp() throws Exception {
        // The first window expects the signed-out text, so no token may be set when the test
        // starts.
        AppState.resetSingletons();
    }

    @Test
    public void aBalanceBelowThePriceCannotPayAndASignedOutReaderIsAskedToSignIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> bills = new ArrayList<>();
        // Arguments are price then balance: 10 and 50 here; the signed-out text shows whatever the
        // balance is.
        PayWindow signedOut = new PayWindow(activity, 10, 50);
        assertEquals("请登录后购买此章节,谢谢支持", confirm(signedOut).getText().toString());

        // Setting a token counts as signed in for the windows built after it.
        UserCfg.getInstance().setToken("2");
        PayWindow tooPoor = new PayWindow(activity, 10, 5);
        // bills::add keeps each boolean the listener is given, in call order.
        tooPoor.setOnPayBillListener(bills::add);
        confirm(tooPoor).performClick();
        // Idles the main looper so the first window's tap has been handled before the second
        // window is built.
        shadowOf(Looper.getMainLooper()).idle();
        PayWindow enough = new PayWindow(activity, 10, 10);
        enough.setOnPayBillListener(bills::add);
        confirm(enough).performClick();
        assertEquals("购买", confirm(enough).getText().toString());
        // A balance of 5 against a price of 10 gives false; a balance equal to the price gives
        // true.
        assertEquals(2, bills.size());
        assertEquals(false, bills.get(0));
        assertEquals(true, bills.get(1));
    }

    /** The window shown over the activity, as a caller would (a tap on a detached view would leave ButterKnife's tap guard shut). */
    private static TextView confirm(PayWindow window) {
        // The content view's context is the activity the window was built with, whose decor view
        // serves as the anchor.
        View anchor = ((Activity) window.getContentView().getContext()).getWindow().getDecorView();
        // Shows the window only once, so later calls for the same window reuse it.
        if (!window.isShowing()) {
            window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        return (TextView) window.getContentView().findViewById(R.id.id_submit_confirm);
    }
}
