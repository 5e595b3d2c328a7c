/*
 * Adds ForgetPasswordFragment to a bare FragmentActivity with commitNow, so its view exists at
 * once, and checks the toasts getVerifyClick shows for an eleven-digit, a seven-digit and an empty
 * phone number. The empty case goes through the real button and also checks that its label does
 * not change.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import com.dordefen.gentlyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest {

    @Test
    public void getVerifyWarnsOnlyAboutAWrongNumber() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EditText phone = fragment.getView().findViewById(R.id.phone_num_edit_text);

        phone.setText("13812345678");
        // A well-formed eleven-digit number shows no toast at all, so the latest toast is still
        // null.
        fragment.getVerifyClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Seven digits are rejected with the wrong-number warning.
        phone.setText("1381234");
        fragment.getVerifyClick();
        assertEquals("输入的手机号码有误,请检查", ShadowToast.getTextOfLatestToast());

        // The button checks the number too, and starts no countdown without one.
        phone.setText("");
        Button verify = fragment.getView().findViewById(R.id.get_verify_num);
        CharSequence label = verify.getText();
        verify.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // An unchanged label shows that no countdown began after the rejected click.
        assertEquals(label, verify.getText());
    }
}
