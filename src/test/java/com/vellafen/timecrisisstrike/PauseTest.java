/*
 * Pauses an arcade round three times. The first pass resumes with the button, the second with a
 * second Back, and the third visits the controls screen and then quits through the confirm dialog.
 * Each move between game, pause menu and main menu first sets a transition state, and that state
 * completes only when one frame runs, which both helpers assert.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
    /**
     * Back during a round sets the transition state, and one frame brings up the pause menu with
     * its three entries.
     */
    static void pause(Host host)
    {
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(MenuToolActivity.APP_STATE_GAME_TO_PAUSEMENU, TimeCrisisStrike.nativeGetAppState());
        host.frames(1);
        assertEquals(MenuToolActivity.APP_STATE_PAUSEMENU, TimeCrisisStrike.nativeGetAppState());
        assertEquals(Arrays.asList("RESUME GAME", "CONTROLS", "QUIT TO MAIN MENU"), host.texts());
    }

    /**
     * Called after a resume choice: it expects the transition state, then after one frame the game
     * activity on top and the game state.
     */
    static void backInTheRound(Host host)
    {
        assertEquals(MenuToolActivity.APP_STATE_PAUSEMENU_TO_GAME, TimeCrisisStrike.nativeGetAppState());
        host.frames(1);
        assertTrue(host.top() instanceof TimeCrisisStrike);
        assertEquals(MenuToolActivity.APP_STATE_GAME, TimeCrisisStrike.nativeGetAppState());
    }

    @Test
    public void backInARoundPausesAndThePauseMenuResumesOrQuits()
    {
        Host host = new Host().toArcadeRound();

        pause(host);
        // No stage clears during 300 paused frames, but the same count after resuming clears stage
        // one, so the round's time stands still in pause.
        host.frames(300);
        assertEquals(0, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());
        host.press("RESUME GAME");
        backInTheRound(host);
        host.frames(300);
        assertEquals(1, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());

        pause(host);
        // Back pressed inside the pause menu resumes the round, the same as RESUME GAME.
        host.key(KeyEvent.KEYCODE_BACK);
        backInTheRound(host);

        pause(host);
        host.press("CONTROLS");
        assertEquals("SHOOT", host.texts().get(0));
        // Back leaves the controls screen for the pause menu, whose quit entry is pressed next.
        host.pressBackButton();
        host.press("QUIT TO MAIN MENU");
        assertEquals(Arrays.asList("Quit this game and return to the main menu?\nThe progress of this game will be lost.", "YES", "NO"), host.texts());
        // NO keeps the pause menu as the current state.
        host.press("NO");
        assertEquals(MenuToolActivity.STATE_MENU_PAUSE, TimeCrisisStrike.nativeGetStateCurr());
        host.press("QUIT TO MAIN MENU");
        host.press("YES");
        assertEquals(MenuToolActivity.APP_STATE_PAUSEMENU_TO_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        // One frame completes the transition to the main menu.
        host.frames(1);
        assertEquals(MenuToolActivity.APP_STATE_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        assertEquals(MenuToolActivity.STATE_MENU_MAIN, TimeCrisisStrike.nativeGetStateCurr());
        assertTrue(host.texts().contains("GAME START"));
    }
}
