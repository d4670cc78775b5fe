/*
 * Drives the audio helper on its own, outside any activity, checking slot allocation, playback
 * state of streamed tracks, muting and looping. Robolectric's media player shadow stands in for
 * decoding. Each test builds a fresh tool through tool(), which first gives every data source a
 * fixed duration so that the players can be prepared and started.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioToolTest
{
    static AudioTool tool()
    {
        // Without a media info provider the shadow player has no duration for a data source; this
        // gives each one Host.TRACK_MS with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Host.TRACK_MS, 0));
        Application app = RuntimeEnvironment.getApplication();
        return new AudioTool(app, app.getResources());
    }

    @Test
    public void fifteenSlotsAreHandedOutAndAFreedOneIsHandedOutAgain()
    {
        AudioTool tool = tool();
        // Slots are handed out lowest first, 0 to 14. The sixteenth request returns -1, and
        // disposing slot 6 makes 6 the next one returned.
        for (int i = 0; i < 15; i++) {
            assertEquals(i, tool.newID());
            tool.setup(i, "Sounds/tc_bgm_05-1_ima4.ogg", 0);
        }
        assertEquals(-1, tool.newID());
        tool.dispose(6);
        assertEquals(6, tool.newID());
    }

    @Test
    public void aSlotPlaysPausesStopsAndAMissingTrackStaysSilent()
    {
        AudioTool tool = tool();
        int id = tool.newID();
        tool.setup(id, "Sounds/tc_bgm_05-1_ima4.ogg", 1);
        tool.play(id);
        assertEquals(1, tool.isPlaying(id));
        assertEquals(1, tool.isLoop(id));
        tool.pause(id);
        assertEquals(0, tool.isPlaying(id));
        tool.play(id);
        tool.stop(id);
        tool.rewind(id);
        tool.play(id);
        assertEquals(1, tool.isPlaying(id));
        // Stop, then rewind, then play restarts the track from position 0 rather than from where
        // it stopped.
        assertEquals(0, tool.m_sfxPlayer[id].getCurrentPosition());

        int missing = tool.newID();
        // A path that is not among the assets leaves the slot unable to play, and a play on it
        // reports not playing without throwing.
        tool.setup(missing, "Sounds/none.ogg", 0);
        tool.play(missing);
        assertEquals(0, tool.isPlaying(missing));
    }

    @Test
    public void mutingPausesWhatPlaysLoadsNoEffectAndUnmutingResumesOnlyThat()
    {
        AudioTool tool = tool();
        int playing = tool.newID(), idle;
        tool.setup(playing, "Sounds/tc_bgm_05-1_ima4.ogg", 0);
        idle = tool.newID();
        tool.setup(idle, "Sounds/tc_bgm_05-2_ima4.ogg", 0);
        tool.play(playing);

        // While muted, the playing slot is paused, a play on the idle slot does nothing and the
        // sound effect never reaches the sound pool. Unmuting resumes only the slot that was
        // playing at mute time.
        tool.setMute(true);
        assertEquals(0, tool.isPlaying(playing));
        tool.play(idle);
        tool.playSound(MenuToolActivity.TC_SE_COMMON_01_CANCEL, 0);
        assertFalse(shadowOf(tool.m_sndPool).wasResourcePlayed(R.raw.tc_se_common_01_22_05k));

        tool.setMute(false);
        assertEquals(1, tool.isPlaying(playing));
        assertEquals(0, tool.isPlaying(idle));
        tool.playSound(MenuToolActivity.TC_SE_COMMON_01_CANCEL, 0);
        assertTrue(shadowOf(tool.m_sndPool).wasResourcePlayed(R.raw.tc_se_common_01_22_05k));
    }

    @Test
    public void aSlotSetNotToLoopDoesNotLoopAtItsNextPlay()
    {
        AudioTool tool = tool();
        int id = tool.newID();
        tool.setup(id, "Sounds/tc_bgm_05-1_ima4.ogg", 0);
        // Looping is turned on and then off before the first play, to check that the player gets
        // the last setting and not the first.
        tool.setLoop(id, 1);
        tool.setLoop(id, 0);
        tool.play(id);
        assertTrue(tool.m_sfxPlayer[id].isPlaying());
        assertFalse(tool.m_sfxPlayer[id].isLooping());
    }
}
