/*
 * Drives three popup windows inside a bare Robolectric activity by clicking views in their content
 * directly, and records each value a window passes to its callback in a list so the assertions can
 * count the calls. The share window must hand over the tapped target's id and close, and a cancel
 * must close it without a call. The release window must send trimmed text but keep blank text back
 * and stay open. The reward window, built from five numbers, must pay only the choice those
 * numbers cover.
 */
package com.dordefen.gentlyread.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.dordefen.gentlyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopWinTest {

    @Test
    public void targetTapReachesCallerAndCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        // The listener keeps only the id of the clicked view, so the assertions can tell which
        // target reached the caller.
        SharePopWin win = new SharePopWin(activity, v -> clicked.add(v.getId()));
        View anchor = activity.getWindow().getDecorView();
        win.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        win.getContentView().findViewById(R.id.id_qq_zone).performClick();
        assertEquals(1, clicked.size());
        assertEquals(R.id.id_qq_zone, (int) clicked.get(0));
        assertFalse(win.isShowing());

        // The window is shown again after the first tap closed it, so the cancel is checked on a
        // showing window and the count must stay at one.
        win.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        win.getContentView().findViewById(R.id.id_share_cancel).performClick();
        assertEquals(1, clicked.size());
        assertFalse(win.isShowing());
    }

    @Test
    public void releaseSendsTrimmedTextAndKeepsBlankBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> sent = new ArrayList<>();
        ReleasePopWin win = new ReleasePopWin(activity, sent::add);
        win.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        EditText edit = (EditText) win.getContentView().findViewById(R.id.id_release_edit);
        View send = win.getContentView().findViewById(R.id.id_release_send);
        // Text made only of spaces must not reach the callback and must leave the window open, as
        // the next assertions require.
        edit.setText("   ");
        send.performClick();
        assertTrue(sent.isEmpty());
        assertTrue(win.isShowing());
        // Surrounding spaces are expected to be stripped, so "  nice chapter " arrives as "nice
        // chapter" and the window then closes.
        edit.setText("  nice chapter ");
        send.performClick();
        assertEquals(1, sent.size());
        assertEquals("nice chapter", sent.get(0));
        assertFalse(win.isShowing());
    }

    @Test
    public void rewardPaysOnlyWhatTheBalanceCovers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<int[]> paid = new ArrayList<>();
        // The five constructor values are the only input to the balance check here: with them,
        // sending after choosing cash or ticket pays nothing, while choosing cup pays 30 of type
        // PAY_COIN.
        RewardWindow win = new RewardWindow(activity, 50, 0, 30, 80, 7);
        win.setPayListener((type, money) -> paid.add(new int[]{type, money}));
        View content = win.getContentView();
        View send = content.findViewById(R.id.id_reward_send);
        // Each choice is made by clicking its option and then the shared send view, so the
        // listener sees at most one payment per send.
        content.findViewById(R.id.id_reward_cash).performClick();
        send.performClick();
        content.findViewById(R.id.id_reward_ticket).performClick();
        send.performClick();
        // Both earlier sends must leave the list empty; only the third, after the cup choice, may
        // record a payment.
        assertTrue(paid.isEmpty());
        content.findViewById(R.id.id_reward_cup).performClick();
        send.performClick();
        assertEquals(1, paid.size());
        assertEquals(RewardWindow.PAY_COIN, paid.get(0)[0]);
        assertEquals(30, paid.get(0)[1]);
    }
}
