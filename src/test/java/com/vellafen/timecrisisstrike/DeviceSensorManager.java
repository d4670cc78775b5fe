package com.vellafen.timecrisisstrike;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The host's sensor manager: as on a device, a sensor that the device lacks (null) cannot be
 * registered, which Robolectric's own shadow allows.
 */
@Implements(SensorManager.class)
public class DeviceSensorManager extends ShadowSensorManager
{
    @Implementation
    @Override
    protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate)
    {
        // Registering a null sensor reports false, as on a device, so the game's handling of a
        // missing sensor runs as it would on a phone.
        return sensor != null && super.registerListener(listener, sensor, rate);
    }
}
