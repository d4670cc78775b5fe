/*
 * Checks the exit prompt that the back key opens on the title and on the main menu, and what each
 * answer does to the app state, the activity stack and the process. NO leaves the state as it was.
 * YES on the title writes the save and kills the process at once. YES on the main menu sets the
 * end state and returns to the game activity, and the process is killed only on the next frame.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
    static AlertDialog askExit(Host host)
    {
        host.key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("EXIT?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    static void answer(Host host, AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        host.settle();
    }

    @Test
    public void backOnTheTitleAndTheMainMenuAsksToExit() throws Exception
    {
        Host host = new Host();
        host.frames(2);
        answer(host, askExit(host), AlertDialog.BUTTON_NEGATIVE);
        // NO on the title leaves the app in the loading state and the process alive.
        assertEquals(MenuToolActivity.APP_STATE_LOADING, TimeCrisisStrike.nativeGetAppState());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        answer(host, askExit(host), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(Host.saveFile().isFile());
        // The kill is only recorded by the shadow, so the run goes on. Clearing the record lets
        // the later checks see a fresh kill.
        ShadowProcess.clearKilledProcesses();

        host.tap(240, 160);
        host.frames(1);
        answer(host, askExit(host), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MenuToolActivity.APP_STATE_MAINMENU, TimeCrisisStrike.nativeGetAppState());
        assertTrue(host.top() instanceof MenuToolActivity);

        answer(host, askExit(host), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MenuToolActivity.APP_STATE_END, TimeCrisisStrike.nativeGetAppState());
        assertTrue(host.top() instanceof TimeCrisisStrike);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        host.frames(1);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
