package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Host.TRACK_MS, 0));
        Application app = RuntimeEnvironment.getApplication();
        return new AudioTool(app, app.getResources());
    }

    @Test
    public void aSlotSetNotToLoopDoesNotLoopAtItsNextPlay()
    {
        AudioTool tool = tool();
        int id = tool.newID();
        tool.setup(id, "Sounds/tc_bgm_05-1_ima4.ogg", 0);
        tool.setLoop(id, 1);
        tool.setLoop(id, 0);
        tool.play(id);
        assertTrue(tool.m_sfxPlayer[id].isPlaying());
        assertFalse(tool.m_sfxPlayer[id].isLooping());
    }
}
