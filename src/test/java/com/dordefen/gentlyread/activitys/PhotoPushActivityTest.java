/*
 * Drives PhotoPushActivity through a full photo cycle for user 1. The add tile opens a popup, and
 * its album entry starts a pick request. The test answers that request with a picture file, then
 * answers the crop request that follows. The upload is checked in the backend's user_photos list
 * and in the bucket. The photo is then removed from the same screen, put back into backend state,
 * and removed again from a fresh screen.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** PhotoPushActivity: no screen of the program opens it; opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPushActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
        AppState.signIn("1");
        // Mounted external storage lets the test write the picture file under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A photo from the album is uploaded to the stand-in's OSS and kept by the backend; its remove button deletes it. */
    @Test
    public void aPhotoIsAddedFromTheAlbumThenDeleted() throws Exception {
        PhotoPushActivity photos = Robolectric.buildActivity(PhotoPushActivity.class).setup().get();
        RecyclerView list = (RecyclerView) photos.findViewById(R.id.id_push_opus_recycler);
        // With no photos the list has one child, the tile that adds a photo.
        AppState.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the latest popup shown from the application's shadow.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.id_photo_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Takes the pending pick request so its intent can be answered below.
        Intent album = shadowOf(photos).getNextStartedActivityForResult().intent;
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/wall.jpg");
        picture.getParentFile().mkdirs();
        // mkdirs has made the folder, and Files.write then creates the file; the bytes only need
        // to exist.
        Files.write(picture.toPath(), new byte[]{5, 6, 7, 8, 9});
        shadowOf(photos).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The album result makes the screen start a crop request, and its EXTRA_OUTPUT names where
        // the cropped image goes.
        Intent crop = shadowOf(photos).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped bytes to that path itself before answering, so the screen
        // finds a file to upload.
        Files.write(new File(output.getPath()).toPath(), new byte[]{5, 6, 7});
        // The crop result carries no data intent; the output file is already in place.
        shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, null);

        AppState.idleUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject photo = Backend.state().list("user_photos").get(0).getAsJsonObject();
        String address = photo.get("user_photo").getAsString();
        // The key is the part of the address after "example-bucket/", so an address ending in
        // "example-bucket/a.jpg" gives the key "a.jpg".
        String key = address.substring(address.indexOf("example-bucket/") + "example-bucket/".length());
        assertNotNull(Backend.getObject("example-bucket", key));
        assertEquals("1", photo.get("user_id").getAsString());
        // the photo just uploaded is removed from the same screen
        AppState.idleUntil(() -> list.getChildCount() == 2);
        // With one photo the list has two children; child 0 is the uploaded photo, since it has
        // the remove button.
        list.getChildAt(0).findViewById(R.id.id_opus_pic_remove).performClick();
        AppState.idleUntil(() -> Backend.state().list("user_photos").size() == 0);
        // The removed photo is put back directly into backend state so the fresh screen below
        // loads it.
        Backend.state().list("user_photos").add(photo);

        PhotoPushActivity again = Robolectric.buildActivity(PhotoPushActivity.class).setup().get();
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.id_push_opus_recycler);
        AppState.idleUntil(() -> shown.getChildCount() == 2);
        shown.getChildAt(0).findViewById(R.id.id_opus_pic_remove).performClick();
        AppState.idleUntil(() -> Backend.state().list("user_photos").size() == 0);
        // After the removal the adapter falls back to one item, the add tile.
        AppState.idleUntil(() -> shown.getAdapter().getItemCount() == 1);
    }
}
