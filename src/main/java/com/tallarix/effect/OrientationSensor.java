/*
 * One static listener, shared by the whole process, updates orientation on each accelerometer
 * event. start registers it once, stop unregisters it, and getOrientation returns the last value:
 * 0 before any reading, and unchanged after stop.
 */
package com.tallarix.effect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the accelerometer and gives the device's rotation in degrees (0 upright, 90 turned
 * counter-clockwise, 180 upside down, 270 turned clockwise) from its last reading.
 */
public class OrientationSensor {
  private static SensorManager manager;
  private static int orientation;

  private static final SensorEventListener listener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      float x = event.values[0];
      float y = event.values[1];
      // The larger of the x and y components decides. For example, x = 9, y = 1 gives 90, and x =
      // 1, y = -9 gives 180; equal magnitudes fall to the y branch.
      if (Math.abs(x) > Math.abs(y)) {
        orientation = x > 0 ? 90 : 270;
      } else {
        orientation = y >= 0 ? 0 : 180;
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  /** Starts listening; does nothing while already listening. */
  public static void start(Context context) {
    if (manager != null) {
      return;
    }
    manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_NORMAL);
  }

  public static void stop() {
    if (manager != null) {
      manager.unregisterListener(listener);
      // Clearing manager lets a later start register again.
      manager = null;
    }
  }

  public static int getOrientation() {
    return orientation;
  }
}
