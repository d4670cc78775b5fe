/*
 * Writes a save with stage 2 as the highest cleared stage, then opens stage select, which shows
 * targets for stages 1 and 2 and a lock for stage 3. A locked stage opens a dialog with its own
 * heading, and BACK returns to the list. Stage 2 then starts, and one hit over 300 frames writes
 * 100 with bit 30 set to board 7, while the highest completed stage stays 2.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest
{
    @Test
    public void lockedStagesShowTheirLockAndPlayableOnesStart() throws Exception
    {
        int[] save = Host.newSave();
        // Highest completed stage 2 unlocks stages 1 and 2 and leaves stage 3 locked.
        save[Host.STAGE] = 2;
        Host.writeSave(save);
        Host host = new Host().toMainMenu();
        host.press("GAME START");
        host.press("ONE STAGE");
        assertEquals(Arrays.asList(R.drawable.txt_en_menu_heading_stage_select, R.drawable.menu_button_target_icon,
            R.drawable.menu_button_target_icon, R.drawable.menu_button_lock_icon), host.images());

        host.press("STAGE 3");
        assertEquals(Arrays.asList("Stage 3 is locked.\nClear Stage 3 in an arcade game to play it.", "BACK"), host.texts());
        assertEquals(Arrays.asList(R.drawable.txt_en_menu_heading_stage_3, R.drawable.dialog_bg), host.images());
        host.press("BACK");
        // BACK closes the dialog and leaves the stage list current.
        assertEquals(MenuToolActivity.STATE_MENU_STAGE, TimeCrisisStrike.nativeGetStateCurr());

        host.press("STAGE 2");
        // One frame completes the start of the game.
        host.frames(1);
        assertEquals(MenuToolActivity.APP_STATE_GAME, TimeCrisisStrike.nativeGetAppState());
        host.tap(100, 100);
        host.frames(300);
        // One stage in area 1 at normal difficulty: table (1+1)*3+1.
        assertEquals(100 | 0x40000000, TimeCrisisStrike.nativeSaveDataGetHighScoreTable(7, 0));
        // Playing stage 2 on its own leaves the highest completed stage at 2.
        assertEquals(2, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());
    }
}
