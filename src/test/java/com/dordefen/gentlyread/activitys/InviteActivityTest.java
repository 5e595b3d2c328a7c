/*
 * Tests the invite code flow against the backend fixture, switching the signed-in user between
 * steps. InviteActivity is opened with a style extra selecting the invite page or the code entry,
 * and submit types a code, taps the action and idles. The first test checks the shown code,
 * rewards a new user who enters it and finds them on the inviter's partner list. The second checks
 * each refusal and that only one code is accepted per user.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.InviteRewardDialog;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The style extra picks which of the screen's two layouts is shown.
     */
    private InviteActivity open(int style) {
        return Robolectric.buildActivity(InviteActivity.class,
                new Intent(context, InviteActivity.class).putExtra("style", style)).setup().get();
    }

    /**
     * Idling after the click runs whatever it posted; answers from the backend may still need
     * idleUntil.
     */
    private static void submit(InviteActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.id_input_code)).setText(code);
        activity.findViewById(R.id.id_invite_code_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The invite page shows the user's code; a new user entering it (from the account's entry) gets
     * the reward (its dialog's button closes it), and the inviter's partners page lists the new friend.
     */
    @Test
    public void anEnteredCodeRewardsTheNewFriend() throws Exception {
        AppState.signIn("1");
        InviteActivity invite = open(InviteActivity.STYLE_INVITE_FRIEND);
        TextView code = (TextView) invite.findViewById(R.id.id_mine_invite_code);
        AppState.idleUntil(() -> "我的邀请码：GR1".equals(code.getText().toString()));

        // Switching the signed-in user within the test makes the later entry come from user 1701,
        // not user 1.
        AppState.signIn("1701");
        InviteActivity entry = open(InviteActivity.STYLE_INVITE_CODE);
        submit(entry, "GR1");
        AppState.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteRewardDialog);
        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_sign_confirm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject friend = Backend.state().findUser("1701");
        // The new friend's balance and inviter_id are read from the backend, so the reward is
        // checked where it is stored.
        assertEquals(500, friend.get("qingdianbi").getAsInt());
        assertEquals("1", friend.get("inviter_id").getAsString());

        AppState.signIn("1");
        // TYPE_RELATE opens the partner list, which must now show the fixture friend's name.
        DetailRecordActivity partners = Robolectric.buildActivity(DetailRecordActivity.class,
                new Intent(context, DetailRecordActivity.class).putExtra("extra_params", DetailRecordActivity.TYPE_RELATE)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(partners.getWindow().getDecorView()).contains("fan one"));
    }

    /** An empty code is refused on the screen; one's own, an unknown or a second code by the backend. */
    @Test
    public void wrongCodesAreRefused() throws Exception {
        AppState.signIn("1");
        InviteActivity invite = open(InviteActivity.STYLE_INVITE_FRIEND);
        // A lone space counts as empty and is refused on the screen, so the toast is there with no
        // waiting.
        submit(invite, " ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        submit(invite, "GR1");
        AppState.idleUntil(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        submit(invite, "GR999");
        AppState.idleUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The first code accepted hides the input; a second code must then be refused by the
        // backend.
        submit(invite, "GR2");
        View input = invite.findViewById(R.id.id_layout_input_code);
        AppState.idleUntil(() -> input.getVisibility() == View.GONE);
        submit(invite, "GR1701");
        AppState.idleUntil(() -> "已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // The balance reflects only the one accepted code; the refused attempts must not have
        // changed it.
        assertTrue(Backend.state().findUser("1").get("qingdianbi").getAsInt() == 550);
    }
}
