/*
 * Pins which ToggleButton calls notify the listener: performClick, toggleOn and toggleOff report
 * the new state, while setToggleOn changes it without a report.
 */
package com.dordefen.commonui.view.togglebutton;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

    @Test
    public void clicksAndToggleCallsReachTheListenerButSetToggleOnDoesNot() {
        ToggleButton button = new ToggleButton(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        button.setOnToggleChanged(reported::add);

        button.performClick();
        button.performClick();
        button.setToggleOn();
        button.performClick();
        button.toggleOn();
        button.toggleOff();

        // Trace: two clicks give true, then false. setToggleOn turns the button on unreported, so
        // the next click reports false. Then toggleOn reports true and toggleOff reports false.
        assertEquals(Arrays.asList(true, false, false, true, false), reported);
    }
}
