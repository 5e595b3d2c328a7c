/*
 * Tests binding and then changing a phone number for user 2. Each flow is reached by clicking an
 * entry of AccountManageActivity and building PhoneBindActivity from the intent that entry starts.
 * The type, click and smsCode helpers are shared from LoginActivityTest and RegisterActivityTest.
 * The account row found after the bind is held and read again to see the change.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.click;
import static com.dordefen.gentlyread.activitys.LoginActivityTest.type;
import static com.dordefen.gentlyread.activitys.RegisterActivityTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ViewSwitcher;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * Builds a fresh AccountManageActivity, clicks the given entry, and builds PhoneBindActivity
     * from the next started intent, so the screen gets exactly the extras that entry sets.
     */
    private static PhoneBindActivity fromAccountManage(int entry) {
        Activity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        click(manage, entry);
        Intent next = shadowOf(manage).getNextStartedActivity();
        return Robolectric.buildActivity(PhoneBindActivity.class, next).setup().get();
    }

    /** Binding a phone with a password, then changing it: each checked by a code to the new number. */
    @Test
    public void aPhoneIsBoundThenChanged() throws Exception {
        AppState.signIn("2");
        PhoneBindActivity bind = fromAccountManage(R.id.id_account_bind_phone);
        type(bind, R.id.phone_num_edit_text, "13600000002");
        click(bind, R.id.get_verify_num);
        // The code is looked up for the number just typed, so this step must follow the
        // get_verify_num click.
        type(bind, R.id.verify_edit_text, smsCode("13600000002"));
        click(bind, R.id.next);
        ViewSwitcher pages = (ViewSwitcher) bind.findViewById(R.id.viewSwitcher);
        // Child 1 of the switcher is the password form, which the bind flow reaches only after the
        // code is accepted.
        AppState.idleUntil(() -> pages.getDisplayedChild() == 1);
        type(bind, R.id.id_password_text, "author-pw");
        type(bind, R.id.id_confirm_password_text, "author-pw");
        click(bind, R.id.id_submit_view);
        // The account row appears only once the password is submitted, so finding it marks the end
        // of the bind.
        AppState.idleUntil(() -> Backend.state().find("accounts", "user_id", "2") != null);
        JsonObject account = Backend.state().find("accounts", "user_id", "2");
        assertEquals("13600000002", account.get("tel").getAsString());
        assertEquals("author-pw", account.get("password").getAsString());

        // The update entry gives a flow that ends after next, with no password page.
        PhoneBindActivity change = fromAccountManage(R.id.id_account_update_phone);
        type(change, R.id.phone_num_edit_text, "13600000022");
        click(change, R.id.get_verify_num);
        type(change, R.id.verify_edit_text, smsCode("13600000022"));
        click(change, R.id.next);
        // Polls the same account object read earlier; the test relies on it showing the backend's
        // update of tel.
        AppState.idleUntil(() -> "13600000022".equals(account.get("tel").getAsString()));
        // Changing the number leaves the password set during the bind unchanged.
        assertEquals("author-pw", account.get("password").getAsString());
    }
}
