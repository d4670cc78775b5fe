/*
 * Walks the GAME START menu. Each mode lists its stages or missions, back buttons return through
 * the mode menu to the main menu, and ARCADE starts a round in the game activity. The test also
 * sets MenuToolActivity's static transition lock by reflection to show that a press during a
 * transition changes nothing.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameModeTest
{
    /**
     * The lock is static, so the field is set with a null receiver, and the value stays until the
     * next call. The test therefore clears it before going on, or later presses would also be
     * dropped.
     */
    static void setTransitionLock(boolean locked) throws Exception
    {
        Field lock = MenuToolActivity.class.getDeclaredField("mTransitionLock");
        lock.setAccessible(true);
        lock.set(null, locked);
    }

    @Test
    public void modesOpenTheirListsAndArcadeStartsAGame() throws Exception
    {
        Host host = new Host().toMainMenu();
        host.press("GAME START");
        assertEquals(Arrays.asList("ARCADE", "ONE STAGE", "CRISIS MISSION"), host.texts());

        host.press("ONE STAGE");
        assertEquals(Arrays.asList("STAGE 1", "STAGE 2", "STAGE 3"), host.texts());
        host.pressBackButton();
        assertEquals(MenuToolActivity.STATE_MENU_MODE, TimeCrisisStrike.nativeGetStateCurr());
        host.press("CRISIS MISSION");
        assertEquals(Arrays.asList("MISSION 1", "MISSION 2", "MISSION 3", "MISSION 4", "MISSION 5"), host.texts());
        host.pressBackButton();
        host.pressBackButton();
        assertEquals(MenuToolActivity.STATE_MENU_MAIN, TimeCrisisStrike.nativeGetStateCurr());
        assertTrue(host.texts().contains("GAME START"));

        host.press("GAME START");
        // A tap that comes while a transition runs is dropped.
        setTransitionLock(true);
        host.press("ARCADE");
        assertEquals(MenuToolActivity.STATE_MENU_MODE, TimeCrisisStrike.nativeGetStateCurr());
        assertEquals(MenuToolActivity.APP_STATE_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        setTransitionLock(false);

        // With the lock clear, ARCADE plus one frame puts TimeCrisisStrike on top and sets both
        // the app state and the current state to the game.
        host.press("ARCADE");
        host.frames(1);
        assertTrue(host.top() instanceof TimeCrisisStrike);
        assertEquals(MenuToolActivity.APP_STATE_GAME, TimeCrisisStrike.nativeGetAppState());
        assertEquals(MenuToolActivity.STATE_GAME, TimeCrisisStrike.nativeGetStateCurr());
    }
}
