/*
 * Checks that each of the four entries of MsgGuideActivity starts MineMsgActivity with its own
 * extra_msg_type, from 1 to 4.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordefen.gentlyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgGuideActivityTest {

    @Test
    public void eachEntryOpensItsMessageType() {
        MsgGuideActivity guide = Robolectric.buildActivity(MsgGuideActivity.class).setup().get();
        // The order of this array fixes each expected type: notice 1, comment 2, concern 3, reward
        // 4.
        int[] entries = {R.id.id_msg_notice, R.id.id_msg_comment, R.id.id_msg_concern, R.id.id_msg_reward};
        for (int i = 0; i < entries.length; i++) {
            guide.findViewById(entries[i]).performClick();
            // Read from the application's shadow; each call takes the intent the last click
            // started, so the loop checks one intent per entry.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MineMsgActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(i + 1, opened.getIntExtra("extra_msg_type", -1));
        }
    }
}
