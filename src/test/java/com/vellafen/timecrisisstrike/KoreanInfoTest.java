/*
 * With a Korean default locale, the main menu gains a fifth entry and a different heading image.
 * Pressing that entry opens the info activity, and its back button returns to the menu and plays
 * the cancel sound.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KoreanInfoTest
{
    @Test
    public void theFifthEntryOpensInfoWhoseBackPlaysTheCancelSound()
    {
        // Set before the Host is built, so that the launch already runs under this locale.
        Locale.setDefault(Locale.KOREAN);
        Host host = new Host().toMainMenu();
        assertEquals(Arrays.asList("GAME START", "CONTROLS", "OPTIONS", "HIGH SCORES", "제작정보", "V1.0.0"), host.texts());
        assertEquals(R.drawable.txt_kr_menu_heading_main_menu, (int) host.images().get(0));

        host.press("제작정보");
        assertTrue(host.top() instanceof Info);
        host.pressBackButton();
        assertTrue(host.top() instanceof MenuToolActivity);
        assertTrue(shadowOf(TimeCrisisStrike.m_audioTool.m_sndPool).wasResourcePlayed(R.raw.tc_se_common_01_22_05k));
    }
}
