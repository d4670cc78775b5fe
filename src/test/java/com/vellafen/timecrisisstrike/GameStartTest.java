/*
 * Checks the launch. The game window is fullscreen, and two frames show the title in the loading
 * state. A tap moves the app to the main-menu start state, and the next frame turns that into the
 * main menu screen with its entries.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest
{
    @Test
    public void tapOnTheTitleOpensTheMainMenu()
    {
        Host host = new Host();
        assertTrue((host.game.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        host.frames(2);
        assertEquals(MenuToolActivity.APP_STATE_LOADING, TimeCrisisStrike.nativeGetAppState());
        assertEquals(MenuToolActivity.STATE_TITLE, TimeCrisisStrike.nativeGetStateCurr());

        // The tap only sets the start state; the menu activity is on top only once a frame has
        // run.
        host.tap(240, 160);
        assertEquals(MenuToolActivity.APP_STATE_MAINMENUSTART, TimeCrisisStrike.nativeGetAppState());
        host.frames(1);

        assertTrue(host.top() instanceof MenuToolActivity);
        assertEquals(MenuToolActivity.APP_STATE_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        assertEquals(Arrays.asList("GAME START", "CONTROLS", "OPTIONS", "HIGH SCORES", "V1.0.0"), host.texts());
    }
}
