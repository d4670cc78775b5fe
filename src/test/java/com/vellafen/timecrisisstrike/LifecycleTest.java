/*
 * Drives an arcade round through pause, stop, restart and resume. It checks that pausing mutes the
 * game's audio and halts its progress, and that stopping unregisters every sensor listener. It
 * also checks that on resume the same listener registers with the gravity and linear-acceleration
 * sensors in place of the accelerometer once those exist. Finally, the volume keys move the music
 * stream one step each without leaving the game state, while the menu key begins the move to the
 * pause menu.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
    /**
     * Asks the shadow sensor manager whether this listener is registered for the default sensor of
     * the given type.
     */
    static boolean listens(SensorEventListener listener, int type)
    {
        SensorManager sensors = Host.sensors();
        return shadowOf(sensors).hasListener(listener, sensors.getDefaultSensor(type));
    }

    @Test
    public void pauseHoldsAndMutesFocusResumesAndRegistersTheSensors()
    {
        Host host = new Host().toArcadeRound();
        TimeCrisisStrike game = host.game.get();
        // The later checks reuse this object, so they pass only if the game registers this same
        // listener again after restarting.
        SensorEventListener listener = shadowOf(Host.sensors()).getListeners().get(0);
        assertTrue(listens(listener, Sensor.TYPE_ACCELEROMETER));
        // Only an accelerometer exists at this point, so the game must record gravity as
        // unsupported.
        assertFalse(game.mGravitySupported);

        host.game.pause();
        assertTrue(TimeCrisisStrike.m_audioTool.m_mute);
        // Three hundred frames while paused clear no stage, though the same count after resume
        // clears stage one.
        host.frames(300);
        assertEquals(0, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());
        host.game.stop();
        assertTrue(shadowOf(Host.sensors()).getListeners().isEmpty());

        // Both sensors are added before the restart so the registration done on resume can find
        // them.
        Host.addSensor(Sensor.TYPE_GRAVITY);
        Host.addSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        host.game.restart().resume().windowFocusChanged(true);
        assertFalse(TimeCrisisStrike.m_audioTool.m_mute);
        assertTrue(listens(listener, Sensor.TYPE_GRAVITY));
        assertTrue(listens(listener, Sensor.TYPE_LINEAR_ACCELERATION));
        assertFalse(listens(listener, Sensor.TYPE_ACCELEROMETER));
        host.frames(300);
        assertEquals(1, TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5 lets one key press each way be read as 6 and then back to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        host.key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(MenuToolActivity.APP_STATE_GAME, TimeCrisisStrike.nativeGetAppState());

        // Unlike the volume keys, the menu key leaves the game state, but only for the transition
        // state until a frame runs.
        host.key(KeyEvent.KEYCODE_MENU);
        assertEquals(MenuToolActivity.APP_STATE_GAME_TO_PAUSEMENU, TimeCrisisStrike.nativeGetAppState());
    }
}
