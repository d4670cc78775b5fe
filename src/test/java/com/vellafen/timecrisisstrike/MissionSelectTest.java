/*
 * Writes a save with three missions cleared, stage 3 reached and 150 kills, then opens mission
 * select and checks its target, lock and medal icons. It checks the two kinds of lock text, the
 * confirm dialog's cancel and start paths, and a mission played to its board. Afterwards it
 * returns to the mission list, where the kill count in the lock text has dropped by the one kill
 * made.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MissionSelectTest
{
    /**
     * Image resource ids, in the order the mission screen lists its images.
     */
    static final int TARGET = R.drawable.menu_button_target_icon, LOCK = R.drawable.menu_button_lock_icon,
        MEDAL = R.drawable.menu_button_medal_1, NO_MEDAL = R.drawable.menu_button_medal_0;

    /**
     * Opens a locked mission's dialog, keeps its texts, then closes it with BACK so the list is on
     * screen for the next press.
     */
    static List<String> lockText(Host host, String mission)
    {
        host.press(mission);
        List<String> texts = host.texts();
        host.press("BACK");
        return texts;
    }

    @Test
    public void missionsShowTheirLocksMedalsAndConfirmDialog() throws Exception
    {
        int[] save = Host.newSave();
        // Bits 0 to 2 mark missions 1 to 3 as cleared, which gives three targets and three medals.
        save[Host.MISSIONS] = 0b111;
        save[Host.STAGE] = 3;
        // With 150 kills the lock text asks for 250 more, so mission 4 opens at 400 total, and
        // after one more kill it asks for 249.
        save[Host.KILLS] = 150;
        Host.writeSave(save);
        Host host = new Host().toMainMenu();
        host.press("GAME START");
        host.press("CRISIS MISSION");
        assertEquals(Arrays.asList(R.drawable.txt_en_menu_heading_mission_select, TARGET, TARGET, TARGET, LOCK, LOCK,
            MEDAL, MEDAL, MEDAL, NO_MEDAL, NO_MEDAL), host.images());

        assertEquals(Arrays.asList("Mission 4 is locked.\nDefeat 250 more enemies to unlock it.", "BACK"), lockText(host, "MISSION 4"));
        assertEquals(Arrays.asList("Mission 5 is locked.\nClear Mission 4 to unlock it.", "BACK"), lockText(host, "MISSION 5"));

        host.press("MISSION 2");
        assertEquals(Arrays.asList("Mission 2.\nDefeat the enemies before the time runs out.", "START", "CANCEL"), host.texts());
        host.press("CANCEL");
        // CANCEL leaves the state at the mission menu.
        assertEquals(MenuToolActivity.STATE_MENU_MISSION, TimeCrisisStrike.nativeGetStateCurr());
        host.press("MISSION 2");
        host.press("START");
        host.frames(1);
        assertEquals(MenuToolActivity.APP_STATE_GAME, TimeCrisisStrike.nativeGetAppState());
        // The single hit scores 100, which shows on the board with bit 30 set.
        host.tap(100, 100);
        host.frames(300);
        // The second mission is area 4, whose board is table 12+1.
        assertEquals(100 | 0x40000000, TimeCrisisStrike.nativeSaveDataGetHighScoreTable(13, 0));

        // Dismisses the end-of-mission dialog with its negative button before the tap that leaves
        // the mission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.tap(100, 100);
        assertEquals(MenuToolActivity.APP_STATE_GAME_TO_MISSIONMENU, TimeCrisisStrike.nativeGetAppState());
        // After one frame the app state is the main menu again while the menu state stays at the
        // mission list.
        host.frames(1);
        assertEquals(MenuToolActivity.STATE_MENU_MISSION, TimeCrisisStrike.nativeGetStateCurr());
        assertEquals(MenuToolActivity.APP_STATE_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        // The kills still needed are counted anew each time the lock text shows.
        assertEquals(Arrays.asList("Mission 4 is locked.\nDefeat 249 more enemies to unlock it.", "BACK"), lockText(host, "MISSION 4"));
    }
}
