/*
 * Checks the controls screen: its chart image and its labels. The hide-and-reload line should
 * switch from the away wording to the toward wording once the reload option is toggled in OPTIONS.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest
{
    static final String AWAY = "Tilt the top of the device away from your face to hide and reload.";
    static final String TOWARD = "Tilt the top of the device toward your face to hide and reload.";

    @Test
    public void theChartAndLabelsFollowTheReloadMethod()
    {
        Host host = new Host().toMainMenu();
        host.press("CONTROLS");
        assertTrue(host.images().contains(R.drawable.controls_chart));
        assertEquals(Arrays.asList("SHOOT", "HIDE AND\nRELOAD", "PAUSE", "Touch the screen where you want to shoot.",
            AWAY, "Press the back key to pause the game."), host.texts());
        host.pressBackButton();

        host.press("OPTIONS");
        // Pressing the view tagged MRB_7_257 once is expected to flip the hide-and-reload text,
        // which is the fifth text on the controls screen.
        host.press(host.screen().findViewWithTag("MRB_7_257"));
        host.pressBackButton();
        host.press("CONTROLS");
        assertEquals(TOWARD, host.texts().get(4));
    }
}
