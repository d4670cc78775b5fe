package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorTest
{
    /** A shot with the last reading, and whether it hit (the player out of cover). */
    static boolean shotHits(Host host)
    {
        int kills = TimeCrisisStrike.nativeSaveDataGetTotalKills();
        host.tap(100, 100);
        return TimeCrisisStrike.nativeSaveDataGetTotalKills() > kills;
    }

    @Test
    public void readingsAreRemappedToTheRotationAndFusedWhenTheSensorsExist()
    {
        Host host = new Host().toArcadeRound();

        // For each rotation, the reading that is upright on the screen with z = 5: out of cover.
        // Any other rotation's remap gives y of 0 or -9.8, which is cover.
        float[][] upright = { { 0, 9.8f, 5 }, { 9.8f, 0, 5 }, { 0, -9.8f, 5 }, { -9.8f, 0, 5 } };
        // m_rotation is set directly, without turning the device.
        for (int rotation = 0; rotation < 4; rotation++) {
            TimeCrisisStrike.m_rotation = rotation;
            Host.sense(Sensor.TYPE_ACCELEROMETER, upright[rotation][0], upright[rotation][1], upright[rotation][2]);
            assertEquals("rotation " + rotation, true, shotHits(host));
        }
        // Lying flat, with y 0 and z 9.8, is cover.
        TimeCrisisStrike.m_rotation = 0;
        Host.sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        assertEquals(false, shotHits(host));

        Host.addSensor(Sensor.TYPE_GRAVITY);
        Host.addSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // Sensors are taken only when the listener is registered, so the game goes through stop
        // and restart to pick up the new ones.
        host.game.pause().stop().restart().resume().windowFocusChanged(true);
        // Linear acceleration alone sends nothing until gravity has been read.
        Host.sense(Sensor.TYPE_LINEAR_ACCELERATION, 0, 9.8f, 0);
        assertEquals(false, shotHits(host));
        // Against the same gravity, linear acceleration of y 4 gives a hit and y 0 a miss, so both
        // readings count.
        Host.sense(Sensor.TYPE_GRAVITY, 0, 4, 5);
        Host.sense(Sensor.TYPE_LINEAR_ACCELERATION, 0, 4, 0);
        assertEquals(true, shotHits(host));
        Host.sense(Sensor.TYPE_LINEAR_ACCELERATION, 0, 0, 0);
        assertEquals(false, shotHits(host));
    }
}
