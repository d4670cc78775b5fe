/*
 * Opens the options screen and checks that its radio images match the defaults: normal difficulty
 * and reload option 0. It then picks HARD and reload option 1 and checks that the images swap,
 * with no save file written yet. Leaving with Back writes the file, and a newly set-up game
 * activity reads both choices back into its native save data.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
    /** The image of the options radio button of this group and option. */
    static int radio(Host host, int group, int option)
    {
        // Tags are "MRB_7_" plus group shifted left 8 bits OR option, so group 1 option 1 gives
        // 256 | 1 = 257.
        View button = host.screen().findViewWithTag("MRB_7_" + ((group << 8) | option));
        // Maps the button's background drawable back to its resource id so it can be compared with
        // R.drawable values.
        return Host.resId(button.getBackground());
    }

    @Test
    public void radiosShowChangeAndSaveTheChoiceOnLeaving() throws Exception
    {
        Host host = new Host().toMainMenu();
        host.press("OPTIONS");
        assertTrue(host.texts().containsAll(Arrays.asList("DIFFICULTY", "HIDE / ATTACK\nCONTROL SCHEME",
            "EASY", "NORMAL", "HARD", "Support Email:\nsupport@mail.example")));
        assertEquals(R.drawable.option_difficulty_button_off, radio(host, 0, 0));
        assertEquals(R.drawable.option_difficulty_button_on, radio(host, 0, 1));
        assertEquals(R.drawable.option_how_to_reload_button_forward_on, radio(host, 1, 0));
        assertEquals(R.drawable.option_how_to_reload_button_backward_off, radio(host, 1, 1));

        host.press("HARD");
        // Tag 257 is group 1 option 1, the backward reload choice.
        host.press(host.screen().findViewWithTag("MRB_7_257"));
        assertEquals(R.drawable.option_difficulty_button_off, radio(host, 0, 1));
        assertEquals(R.drawable.option_difficulty_button_on, radio(host, 0, 2));
        assertEquals(R.drawable.option_how_to_reload_button_forward_off, radio(host, 1, 0));
        assertEquals(R.drawable.option_how_to_reload_button_backward_on, radio(host, 1, 1));
        // Until the screen is left, the choices are only held in memory.
        assertFalse(Host.saveFile().exists());

        host.pressBackButton();
        int[] save = Host.readSave();
        assertEquals(2, save[Host.DIFFICULTY]);
        assertEquals(1, save[Host.RELOAD]);

        // A fresh activity, once set up, loads the file just written.
        Robolectric.buildActivity(TimeCrisisStrike.class).setup();
        assertEquals(2, TimeCrisisStrike.nativeSaveDataGetOptionDifficulty());
        assertEquals(1, TimeCrisisStrike.nativeSaveDataGetOptionReloadMethod());
    }
}
