/*
 * Plays an arcade round from start to board. Two fingers going down with the device upright make
 * two kills, and a tap while tilted into cover makes none. Three runs of 300 frames clear stages 1
 * to 3, and the board entry appears only after the third. Dismissing the end dialog and tapping
 * then returns to the main menu.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
    /** A second finger going down while the first stays. */
    static MotionEvent secondFingerDown()
    {
        // Two finger pointers with ids 0 and 1, at x 100 and 200 and both at y 100.
        PointerProperties[] properties = { new PointerProperties(), new PointerProperties() };
        PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = 100 + 100 * i;
            coords[i].y = 100;
        }
        // Puts pointer index 1 into the index bits: 5 | 1 << 8 = 0x105, meaning the pointer at
        // index 1 went down.
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Arguments after the coords are meta state, button state, x and y precision 1, device id,
        // edge flags, source and flags, all 0 except the precisions.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void anArcadeRoundShootsCrossesItsAreasAndEndsInTheBoard()
    {
        Host host = new Host().toArcadeRound();
        assertEquals(MenuToolActivity.APP_STATE_GAME, TimeCrisisStrike.nativeGetAppState());

        // Gravity along y with z at 0 is the upright reading, which keeps the player out of cover.
        Host.sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0);
        host.touch(Host.event(MotionEvent.ACTION_DOWN, 100, 100));
        host.touch(secondFingerDown());
        // The first finger down and the second finger down each fire a hit, giving two kills.
        assertEquals(2, TimeCrisisStrike.nativeSaveDataGetTotalKills());

        // Tilted away from the face: the player hides, and the shot hits nothing.
        Host.sense(Sensor.TYPE_ACCELEROMETER, 0, 2, 9.5f);
        host.tap(100, 100);
        assertEquals(2, TimeCrisisStrike.nativeSaveDataGetTotalKills());

        host.frames(300);
        assertEquals(1, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());
        host.frames(300);
        assertEquals(2, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());
        // The board for area 1 is still empty after stage 2.
        assertEquals(0, TimeCrisisStrike.nativeSaveDataGetHighScoreTable(1, 0));
        host.frames(300);
        assertEquals(3, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());
        // 200 matches the two hits at 100 each, while the shot from cover added nothing.
        assertEquals(200 | 0x40000000, TimeCrisisStrike.nativeSaveDataGetHighScoreTable(1, 0));

        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // The end-of-round dialog is closed with its negative button before the game is left.
        rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Settling first lets the dialog's closing finish before the tap that leaves the round.
        host.settle();
        host.tap(100, 100);
        assertEquals(MenuToolActivity.APP_STATE_GAME_TO_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        host.frames(1);
        assertTrue(host.top() instanceof MenuToolActivity);
        assertEquals(MenuToolActivity.STATE_MENU_MAIN, TimeCrisisStrike.nativeGetStateCurr());
        assertTrue(host.texts().contains("GAME START"));
    }
}
