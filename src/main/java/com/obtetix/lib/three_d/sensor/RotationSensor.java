/*
 * Reports device rotation relative to the orientation the device had when listening began.
 * register() subscribes this listener to the rotation vector sensor at a period derived from the
 * sample rate. The first event after that is kept as the reference matrix, and each later event is
 * turned into angle changes against it and passed to the Callback. unregister() stops listening
 * and drops the reference, so the next register() starts from a new baseline.
 */
package com.obtetix.lib.three_d.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Deriving rotation data by the rotation vector sensor and report rotating amount (rad.) periodically.
 *
 * <p>
 * Note:
 * Make sure call {@link #register()} before using this sensor, call {@link #unregister()}
 * when releasing it.
 * In general, registering and unregistering are usually in onResume() and onPause()
 * of an Activity.
 * </p>
 */
public class RotationSensor implements SensorEventListener {

    float azimuth, pitch, roll;

    public interface Callback {
        void onSensorChanged(float[] rotation);
    }

    private Callback callback;

    /**
     * Events per second; register() divides 1000000 by it to get the period in microseconds, so it
     * must be positive (0 throws ArithmeticException).
     */
    private int sampleRate = 60;

    private SensorManager sensorManager;

    private Sensor mRotationSensor, mAccelerationSensor, mMagneticSensor;

    private boolean listenerRegistered = false;
    /**
     * 3x3 rotation matrix (9 floats) from the first event after registration; null means no
     * baseline has been taken yet.
     */
    private float[] initialRotation;

    float[] rotationMatrix = null;
    float[] inclinationMatrix = null;
    float[] accelerations = new float[3];
    float[] magneticFields = new float[3];
    float[] values = new float[3];

    public RotationSensor(Context context, Callback callback, int sampleRate) {
        this.sampleRate = sampleRate;
        this.callback = callback;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            mRotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
    }

    public void register() {
        // The flag prevents registering the same listener twice, and it only becomes true if at
        // least one sensor was actually registered.
        if ( !listenerRegistered && sensorManager != null ) {
            if (mRotationSensor != null) {
                // At the default 60 this requests 1000000/60 = 16666 microseconds between events,
                // since integer division drops the remainder.
                sensorManager.registerListener(this, mRotationSensor,
                        (1000000/sampleRate));
                listenerRegistered = true;
            }

            if (mAccelerationSensor != null) {
                sensorManager.registerListener(this, mAccelerationSensor,
                        (1000000/sampleRate));
                listenerRegistered = true;
            }

            if (mMagneticSensor != null) {
                sensorManager.registerListener(this, mMagneticSensor,
                        (1000000/sampleRate));
                listenerRegistered = true;
            }
        }
    }

    /**
     * Repeated calls do nothing thanks to the flag.
     */
    public void unregister() {
        if (listenerRegistered) {
            sensorManager.unregisterListener(this);
            listenerRegistered = false;

            // Clearing the baseline makes the next registration measure from the orientation held
            // at that time.
            initialRotation = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] currentRotation = new float[9];
        SensorManager.getRotationMatrixFromVector(currentRotation, sensorEvent.values);
        // The first event only sets the reference, and no callback is made for it.
        if (initialRotation == null) {
            initialRotation = currentRotation;
        } else {
            float[] deltaRotation = new float[3];
            // Fills deltaRotation with the radians between the current matrix and the reference:
            // index 0 about z, 1 about x, 2 about y.
            SensorManager.getAngleChange(deltaRotation, currentRotation, initialRotation);
            callback.onSensorChanged(deltaRotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
