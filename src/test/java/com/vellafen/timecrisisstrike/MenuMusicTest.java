/*
 * Checks that the menu music plays part 0 first and switches to part 1 after one track length of
 * main-looper time. Pressing OPTIONS plays a sound effect through the game's sound pool, pausing
 * the top activity stops the playing part, and resuming it with focus starts that part again.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuMusicTest
{
    @Test
    public void theMenuMusicChainsItsPartsAndMutingPausesAndResumesIt()
    {
        Host host = new Host().toMainMenu();
        AudioTool music = TimeCrisisStrike.m_audioToolMenu;
        assertEquals(1, music.isPlaying(0));
        assertEquals(0, music.isPlaying(1));
        // Advancing the main looper by one track length lets the queued switch to the second part
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.TRACK_MS));
        assertEquals(0, music.isPlaying(0));
        assertEquals(1, music.isPlaying(1));

        host.press("OPTIONS");
        assertTrue(shadowOf(TimeCrisisStrike.m_audioTool.m_sndPool).wasResourcePlayed(R.raw.tc_se_game_00_22_05k));
        // The last element of the stack is the topmost activity, here the options screen.
        host.stack.get(host.stack.size() - 1).pause();
        assertEquals(0, music.isPlaying(1));
        host.stack.get(host.stack.size() - 1).resume().windowFocusChanged(true);
        assertEquals(1, music.isPlaying(1));
    }
}
