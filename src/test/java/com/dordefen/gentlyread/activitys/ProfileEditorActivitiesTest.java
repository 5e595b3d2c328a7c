package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.commonui.activity.BaseToolbarActivity;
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

/** NickNameActivity and UserResumeActivity: no screen of the program opens them (their caller, UserInfoFragment, is hosted by none). */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorActivitiesTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
        AppState.signIn("1");
    }

    private static void save(BaseToolbarActivity activity) {
        activity.getToolbar().getMenu().performIdentifierAction(R.id.save, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An empty nickname is refused; a new one is saved by the backend and handed back. */
    @Test
    public void theNicknameIsSaved() throws Exception {
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        save(nick);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        // More than 24 counted characters, typed or pasted at once, are refused.
        type(nick, R.id.nick, new String(new char[30]).replace('\0', 'a'));
        assertEquals("", ((EditText) nick.findViewById(R.id.nick)).getText().toString());

        type(nick, R.id.nick, "nightreader");
        save(nick);
        AppState.idleUntil(nick::isFinishing);
        assertEquals("nightreader", Backend.state().findUser("1").get("user_name").getAsString());
        assertEquals("nightreader", shadowOf(nick).getResultIntent().getStringExtra("nick"));
    }

    /** An introduction under ten characters is refused; a longer one is saved by the backend. */
    @Test
    public void theIntroductionIsSaved() throws Exception {
        UserResumeActivity resume = Robolectric.buildActivity(UserResumeActivity.class).setup().get();
        type(resume, R.id.resume_text, "short");
        save(resume);
        assertEquals("简介需要10-200个字符", ShadowToast.getTextOfLatestToast());

        // More than 200 counted characters at once are refused; the counter follows the text.
        type(resume, R.id.resume_text, new String(new char[250]).replace('\0', 'a'));
        assertEquals("", ((EditText) resume.findViewById(R.id.resume_text)).getText().toString());
        type(resume, R.id.resume_text, "reads at night");
        assertEquals("14/200", ((TextView) resume.findViewById(R.id.textCount)).getText().toString());

        type(resume, R.id.resume_text, "reads comics every night");
        save(resume);
        AppState.idleUntil(resume::isFinishing);
        assertEquals("reads comics every night", Backend.state().findUser("1").get("introduce").getAsString());
    }
}
