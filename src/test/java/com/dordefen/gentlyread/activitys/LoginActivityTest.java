package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * Clicks and runs what the click posts. ButterKnife's click debouncer is static: a click that
     * an earlier test left unfinished would swallow this one, so it is let through first.
     */
    public static void click(Activity activity, int id) {
        AppState.openTapGuard();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static TabMainActivity userTab() {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) tabs.findViewById(R.id.id_tab_user)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** The signed-out user centre's avatar opens the login; the phone login fills the card. */
    @Test
    public void aPhoneLoginFromTheUserCentreSignsTheUserIn() throws Exception {
        TabMainActivity tabs = userTab();
        assertEquals("未登录", ((TextView) tabs.findViewById(R.id.id_user_name)).getText().toString());
        click(tabs, R.id.id_user_avatar);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        click(login, R.id.id_phone_sign_in);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "reader123");
        click(login, R.id.login_butt);
        AppState.idleUntil(login::isFinishing);

        assertEquals("1", UserCfg.getInstance().getToken());
        assertEquals("reader", UserCfg.getInstance().getUser().getUser_name());
        assertEquals("reader", ((TextView) tabs.findViewById(R.id.id_user_name)).getText().toString());
    }

    /** Empty fields are refused on the screen, a wrong password by the server; both stay signed out. */
    @Test
    public void aPhoneLoginWithoutTheRightPasswordStaysSignedOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_phone_sign_in);
        click(login, R.id.login_butt);
        assertEquals("请输入手机号码或密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "wrong-one");
        click(login, R.id.login_butt);
        AppState.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserCfg.getInstance().getToken());
        assertFalse(login.isFinishing());
    }

    /** After three wrong passwords the server asks for the captcha; the login then needs its code. */
    @Test
    public void repeatedWrongPasswordsBringTheCaptcha() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_phone_sign_in);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "wrong-one");
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            click(login, R.id.login_butt);
            AppState.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.captchaCode_view).getVisibility());

        type(login, R.id.login_password, "reader123");
        click(login, R.id.login_butt);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.code, Backend.state().find("captchas", "tel", "13800000001").get("code").getAsString());
        click(login, R.id.login_butt);
        AppState.idleUntil(login::isFinishing);
        assertEquals("1", UserCfg.getInstance().getToken());
    }

    /**
     * The sign-in stand-in authorises no platform: the screen says so and nobody is signed in.
     * WeChat's sign-in asks for its client first, which is not installed here.
     */
    @Test
    public void aThirdPartySignInIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.id_qq_login, R.id.id_sina_login}) {
            ShadowToast.reset();
            click(login, id);
            AppState.idleUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        click(login, R.id.id_wx_login);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserCfg.getInstance().getToken());
        assertFalse(login.isFinishing());
    }

    /** Logging out in the settings clears the token and user, and the user centre shows so. */
    @Test
    public void logoutFromTheSettingsSignsTheUserOut() throws Exception {
        AppState.signIn("1");
        User cached = UserCfg.getInstance().getUser();
        TabMainActivity tabs = userTab();
        // the user centre's own fetch of the user answers first, or its answer would sign in again
        AppState.idleUntil(() -> UserCfg.getInstance().getUser() != cached);
        assertEquals("reader", ((TextView) tabs.findViewById(R.id.id_user_name)).getText().toString());
        click(tabs, R.id.id_setting);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        click(settings, R.id.login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_bt_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", UserCfg.getInstance().getToken());
        assertEquals(null, UserCfg.getInstance().getUser());
        assertEquals("未登录", ((TextView) tabs.findViewById(R.id.id_user_name)).getText().toString());
        assertTrue(settings.findViewById(R.id.login_out).getVisibility() != View.VISIBLE);
    }
}
