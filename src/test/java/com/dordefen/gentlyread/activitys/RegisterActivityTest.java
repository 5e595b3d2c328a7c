/*
 * Robolectric tests for phone registration against the AppState backend rule, using
 * LoginActivityTest's type and click helpers. Registration is two ViewSwitcher pages: phone number
 * and SMS code first, then name and password. The code is taken from the backend's sms_codes
 * record for the number. One test reaches RegisterActivity through the login screen's register
 * menu item and checks the stored user and account; the other feeds bad input step by step and
 * checks that nothing gets stored.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.click;
import static com.dordefen.gentlyread.activitys.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewSwitcher;

import com.dordefen.backend.Backend;
import com.dordefen.configs.UserCfg;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /** The code the backend sent to this phone, once the screen has said that it was sent. */
    static String smsCode(String tel) throws Exception {
        String sent = RuntimeEnvironment.getApplication().getString(R.string.toask_phone_code);
        AppState.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast())
                && Backend.state().find("sms_codes", "tel", tel) != null);
        return Backend.state().find("sms_codes", "tel", tel).get("code").getAsString();
    }

    private static void toast(String text) throws Exception {
        AppState.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting means a later wait for the same text can only succeed on a new toast.
        ShadowToast.reset();
    }

    /** The phone login's register entry: a code to the phone, then a name and password. */
    @Test
    public void aNewPhoneRegistersAnAccountWithNoCoins() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_phone_sign_in);
        // The register item is in the toolbar menu shown after switching to phone sign-in; its
        // click starts RegisterActivity, whose intent is then used to build the screen.
        login.getToolbar().getMenu().performIdentifierAction(R.id.register, 0);
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        type(register, R.id.phone_num_edit_text, "13900000002");
        click(register, R.id.get_verify_num);
        type(register, R.id.verify_edit_text, smsCode("13900000002"));
        click(register, R.id.next);
        ViewSwitcher pages = (ViewSwitcher) register.findViewById(R.id.viewSwitcher);
        AppState.idleUntil(() -> pages.getDisplayedChild() == 1);
        type(register, R.id.nick_text, "newcomer");
        type(register, R.id.confirm_password_text, "secret99");
        click(register, R.id.submit);
        // A successful submit finishes the register screen.
        AppState.idleUntil(register::isFinishing);

        // The token is used as the user id here, and the account record's user_id must equal it.
        String id = UserCfg.getInstance().getToken();
        JsonObject user = Backend.state().findUser(id);
        assertEquals("newcomer", user.get("user_name").getAsString());
        // A new account starts with 0 coins, and the account for the phone keeps the chosen
        // password.
        assertEquals(0, user.get("qingdianbi").getAsInt());
        assertEquals("secret99", Backend.state().find("accounts", "tel", "13900000002").get("password").getAsString());
        assertEquals(id, Backend.state().find("accounts", "tel", "13900000002").get("user_id").getAsString());
    }

    /** A malformed number, a registered number, a wrong code and a short password go no further. */
    @Test
    public void registeringRefusesBadInput() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seven digits fail the format check at once, so the toast is asserted without waiting.
        type(register, R.id.phone_num_edit_text, "1390000");
        click(register, R.id.get_verify_num);
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.phone_num_edit_text, "13800000001");
        click(register, R.id.get_verify_num);
        // 13800000001 already has an account, which the backend reports.
        toast("该手机号已注册");

        type(register, R.id.phone_num_edit_text, "13900000003");
        click(register, R.id.get_verify_num);
        String code = smsCode("13900000003");
        // Picks whichever of two fixed codes differs from the real one, so the entry is always
        // wrong.
        type(register, R.id.verify_edit_text, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.next);
        toast("验证码错误");
        ViewSwitcher pages = (ViewSwitcher) register.findViewById(R.id.viewSwitcher);
        // A wrong code keeps the first page showing.
        assertEquals(0, pages.getDisplayedChild());

        type(register, R.id.verify_edit_text, code);
        click(register, R.id.next);
        AppState.idleUntil(() -> pages.getDisplayedChild() == 1);
        type(register, R.id.nick_text, "shorty");
        // Five characters fall short of the 6 to 16 rule, so the submit is refused with no account
        // stored and the screen left open.
        type(register, R.id.confirm_password_text, "12345");
        click(register, R.id.submit);
        assertEquals("密码由6-16数字、字母及其它字符组成", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.state().find("accounts", "tel", "13900000003"));
        assertFalse(register.isFinishing());
    }
}
