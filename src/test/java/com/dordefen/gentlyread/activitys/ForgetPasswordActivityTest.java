/*
 * Covers the password reset. The first test reaches the screen from the phone login's
 * forgotten-password link, requests an SMS code that RegisterActivityTest.smsCode reads back from
 * the backend, moves to the password page, is refused a mismatched confirmation, then submits a
 * matching one. The second checks that an unregistered number gets no code. The click and type
 * helpers come from LoginActivityTest, whose click first lets the static click debouncer through.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.click;
import static com.dordefen.gentlyread.activitys.LoginActivityTest.type;
import static com.dordefen.gentlyread.activitys.RegisterActivityTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewSwitcher;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the login and reset screens start with AppState's required
        // permissions granted.
        AppState.grantRequiredPermissions();
    }

    /** The phone login's "forgot password": a code to the phone, then the new password twice. */
    @Test
    public void aCodeToThePhoneSetsANewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_phone_sign_in);
        click(login, R.id.forget_password);
        // The reset screen is built from the intent the login started, as the app would open it.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();

        type(forget, R.id.phone_num_edit_text, "13800000001");
        click(forget, R.id.get_verify_num);
        // The code can only be read after get_verify_num, because the backend stores it when the
        // code is requested.
        type(forget, R.id.verify_edit_text, smsCode("13800000001"));
        click(forget, R.id.next);
        ViewSwitcher pages = (ViewSwitcher) forget.findViewById(R.id.viewSwitcher);
        // Child 1 is the password page; it shows only after the backend accepts the code.
        AppState.idleUntil(() -> pages.getDisplayedChild() == 1);

        type(forget, R.id.password_text, "fresh-pass");
        // The confirmation is one character short, so the screen refuses it without a request and
        // stays open.
        type(forget, R.id.confirm_password_text, "fresh-pas");
        click(forget, R.id.submit);
        assertEquals("新密码和确认密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());

        type(forget, R.id.confirm_password_text, "fresh-pass");
        click(forget, R.id.submit);
        AppState.idleUntil(forget::isFinishing);
        // The backend's account record for the number holds the new password only after the
        // matching submit.
        assertEquals("fresh-pass", Backend.state().find("accounts", "tel", "13800000001").get("password").getAsString());
    }

    /** A number that has no account gets no code. */
    @Test
    public void anUnknownNumberGetsNoCode() throws Exception {
        // Opened directly, without the login's intent, since only the number check is under test.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.phone_num_edit_text, "13700000000");
        click(forget, R.id.get_verify_num);
        AppState.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must also leave no code record behind for the number.
        assertEquals(null, Backend.state().find("sms_codes", "tel", "13700000000"));
    }
}
