/*
 * Registers for light readings only in AUTO mode and turns each reading into setTorch calls on the
 * camera manager given to start. stop unregisters and drops that manager, so no torch calls follow
 * it.
 */
package com.dalmetor.comm.thirdparty.zxing;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;

/**
 * Switches the torch by the light sensor while scanning: on in the dark (45 lux or less), off in
 * bright light (450 lux or more). Only when the default preference "preferences_front_light_mode"
 * is "AUTO"; otherwise the torch is left to the screen's own switch.
 */
public final class AmbientLightManager implements SensorEventListener {
    private static final float TOO_DARK_LUX = 45.0f;
    /**
     * Between the two thresholds the torch is left as it is. Example: 30 lux turns it on, 500
     * turns it off, and 200 changes nothing, so small changes around one threshold do not make it
     * flicker.
     */
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset preference reads as "OFF", so nothing is registered by default.
        if ("AUTO".equals(prefs.getString("preferences_front_light_mode", "OFF"))) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Without a sensor service or a light sensor nothing is registered, lightSensor stays
            // null and stop does nothing.
            lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            // Cleared so a reading still in flight finds no camera manager and is ignored.
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor the first value is the ambient light in lux.
        float ambientLightLux = sensorEvent.values[0];
        if (cameraManager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
