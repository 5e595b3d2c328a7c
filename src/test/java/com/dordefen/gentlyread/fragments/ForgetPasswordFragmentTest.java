package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dordefen.configs.AppCfg;
import com.dordefen.gentlyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPasswordFragmentTest {

    @Test
    public void getVerifyWarnsOnlyAboutAWrongNumber() {
        Application app = RuntimeEnvironment.getApplication();
        AppCfg.setApp(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EditText phone = fragment.getView().findViewById(R.id.phone_num_edit_text);

        phone.setText("13812345678");
        fragment.getVerifyClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        phone.setText("1381234");
        fragment.getVerifyClick();
        assertEquals("输入的手机号码有误,请检查", ShadowToast.getTextOfLatestToast());
    }
}
