/*
 * Tests the profile screen reached from the user centre tab, with the user's data held by
 * AppState's backend rule. fromUserCentre builds the tab activity, switches to the user tab, taps
 * the avatar and returns the intent that tap started; openSignedIn signs in user 1, checks that
 * intent targets UserInfoActivity, builds it and waits for the nickname to load. Each edit goes
 * through the dialog or popup the screen opens, and its result is awaited in the backend's user
 * record read by user(). The avatar test hands the album and crop results back by hand and then
 * checks the uploaded bytes.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * The backend rule from AppState; user() reads the record it holds.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity built in it.
        AppState.grantRequiredPermissions();
    }

    private static Intent fromUserCentre() {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) tabs.findViewById(R.id.id_tab_user)).setChecked(true);
        // Idles the main looper so work posted by the tab change runs before the avatar is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(tabs, R.id.id_user_avatar);
        // The started intent, or null if the tap started nothing; the callers read its component.
        return shadowOf(tabs).getNextStartedActivity();
    }

    private static UserInfoActivity openSignedIn() throws Exception {
        AppState.signIn("1");
        Intent next = fromUserCentre();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        // "reader" is user 1's nickname in the backend, so its appearance means the profile has
        // loaded.
        AppState.idleUntil(() -> "reader".equals(text(info, R.id.id_nick_text)));
        return info;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject user() {
        // Looks the record up anew on each call, so the waiting lambdas see the backend's latest
        // values.
        return Backend.state().findUser("1");
    }

    /**
     * The signed-in user centre's avatar opens the profile; its edits are saved by the backend; its
     * account entry opens the account management.
     */
    @Test
    public void theProfileShowsAndSavesNicknameIntroductionGenderAndBirthday() throws Exception {
        UserInfoActivity info = openSignedIn();
        assertEquals("likes comics", text(info, R.id.id_user_resume));
        assertEquals("男", text(info, R.id.user_sex));
        assertEquals("1990-01-01", text(info, R.id.age));

        // The nickname is edited through a dialog's edit field and its confirm button, then
        // checked both on screen and in the backend's user_name.
        click(info, R.id.nick);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_info_edit)).setText("reader2");
        ShadowDialog.getLatestDialog().findViewById(R.id.id_confirm).performClick();
        AppState.idleUntil(() -> "reader2".equals(text(info, R.id.id_nick_text)));
        assertEquals("reader2", user().get("user_name").getAsString());

        click(info, R.id.id_user_resume);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_info_edit)).setText("reads at night");
        ShadowDialog.getLatestDialog().findViewById(R.id.id_confirm).performClick();
        AppState.idleUntil(() -> "reads at night".equals(user().get("introduce").getAsString()));

        // Picker index 1 is stored as gender "2", and the label on screen changes with it.
        click(info, R.id.sex_pick);
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) sex.getContentView().findViewById(R.id.picker_wheel)).setValue(1);
        sex.getContentView().findViewById(R.id.picker_confirm).performClick();
        AppState.idleUntil(() -> "2".equals(user().get("gender").getAsString()));
        assertEquals("女", text(info, R.id.user_sex));

        // Clearing the toasts keeps the wait below from being met by a toast shown earlier.
        ShadowToast.reset();
        click(info, R.id.birthday);
        PopupWindow date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) date.getContentView().findViewById(R.id.picker_year)).setValue(1995);
        // Only the year is changed, so the stored birthday keeps month and day: it starts with
        // 1995-01-01.
        date.getContentView().findViewById(R.id.picker_confirm).performClick();
        AppState.idleUntil(() -> "修改成功.".equals(ShadowToast.getTextOfLatestToast())
                && user().get("birthday").getAsString().startsWith("1995-01-01"));

        click(info, R.id.id_account_manage);
        assertEquals(AccountManageActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An avatar from the album: cropped by the crop app, uploaded to the stand-in's OSS and saved.
     * (The camera gives no picture under Robolectric; the album is the path tested.)
     */
    @Test
    public void anAvatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        UserInfoActivity info = openSignedIn();
        // The avatar tap opens a popup offering the album as one of its sources.
        click(info, R.id.user_avatar);
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.id_photo_album).performClick();
        // Idles the main looper so the album entry's tap has started its chooser before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());

        // Marks external storage as mounted, so the picture file below can be written under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/pick.jpg");
        picture.getParentFile().mkdirs();
        // Four bytes stand for the picked picture.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // Handing back the file's URI makes the screen start the crop step.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file; the test writes three bytes there as the cropped
        // picture.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{9, 8, 7});
        // RESULT_OK with no data: the screen picks up the cropped picture from the output file it
        // named.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        AppState.idleUntil(() -> user().get("portraitUrl").getAsString().contains("/oss/"));
        String address = user().get("portraitUrl").getAsString();
        // The object key is whatever follows the bucket path in the saved address.
        String key = address.substring(address.indexOf("/oss/example-bucket/") + "/oss/example-bucket/".length());
        assertTrue(key.startsWith("headimg/image/"));
        assertNotNull(Backend.getObject("example-bucket", key));
        // Three bytes means the cropped file was uploaded, not the four-byte original.
        assertEquals(3, Backend.getObject("example-bucket", key).length);
    }

    /** Signed out, the user centre's avatar opens the login instead. */
    @Test
    public void aSignedOutAvatarTapOpensTheLogin() {
        assertEquals(LoginActivity.class.getName(), fromUserCentre().getComponent().getClassName());
    }
}
