/*
 * Plays stage 1 to its end twice through the Host, checking the dialogs the engine opens after a
 * round and what each answer writes into the save data. After a YES to the first dialog, the next
 * round's end opens a five-item rating list instead. The last part replaces the save file with a
 * directory and checks the alert shown when saving fails.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest
{
    /** Plays stage 1 to its end and returns the dialog that the engine opens then. */
    static AlertDialog playStageOne(Host host)
    {
        host.press("GAME START");
        host.press("ONE STAGE");
        host.press("STAGE 1");
        // 301 frames are what this host needs to carry stage 1 to its end. The engine's dialog is
        // then the latest one shown.
        host.frames(301);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void backToTheMenu(Host host)
    {
        // A tap and one frame after the dialog is answered bring back the menu for the next round.
        host.tap(100, 100);
        host.frames(1);
    }

    @Test
    public void roundEndsAskForRatingsAndAFailedSaveIsReported() throws Exception
    {
        Host host = new Host().toMainMenu();
        // The launch is expected to have logged under this tag.
        assertFalse(ShadowLog.getLogsForTag("ModelNameTest").isEmpty());

        AlertDialog rateApp = playStageOne(host);
        assertEquals("Do you love TimeCrisisStrike?", shadowOf(rateApp).getTitle().toString());
        assertEquals("YES", rateApp.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("NO", rateApp.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        rateApp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        // YES sets the RATED int in the save to 1. It also sends a view Intent with no component,
        // which Host.settle collects in external instead of starting it.
        assertEquals(1, Host.readSave()[Host.RATED]);
        Intent store = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market.android.com/details?id=com.vellafen.timecrisisstrike", store.getDataString());
        backToTheMenu(host);

        AlertDialog rateLevel = playStageOne(host);
        assertEquals("Rating", shadowOf(rateLevel).getTitle().toString());
        assertEquals(5, shadowOf(rateLevel).getItems().length);
        // Choosing item 1 of the five stores 4 in the STARS int.
        shadowOf(rateLevel).clickOnItem(1);
        host.settle();
        assertEquals(4, Host.readSave()[Host.STARS]);
        backToTheMenu(host);

        // A directory where the save file goes: the save cannot be written.
        assertTrue(Host.saveFile().delete() && Host.saveFile().mkdir());
        // Leaving the options screen saves, which fails on the directory and opens the INFO alert.
        host.press("OPTIONS");
        host.pressBackButton();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("INFO", shadowOf(alert).getTitle().toString());
        assertEquals("The game data could not be saved.", shadowOf(alert).getMessage().toString());
    }
}
