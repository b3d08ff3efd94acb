/*
 * Test helper that stands in for the device. start registers an accelerometer and launches the
 * main activity. The feed methods turn angles into gravity vectors and send them to the sensor's
 * listeners, and click and idle act on the activity. Each action idles the main looper afterwards,
 * so posted work has run before a test asserts. The accelerometer is kept in a static field so
 * that every feed after start targets the same sensor.
 */
package com.ralbetia.level;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.ralbetia.level.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Plays the phone's part for the tests: an accelerometer, readings, clicks. */
public final class LevelHost {
    /**
     * Standard gravity in m/s², which turns the unit vectors below into sensor values.
     */
    public static final float G = 9.80665f;

    private static Sensor accelerometer;

    public static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /** Starts MainActivity on a phone with an accelerometer. */
    public static ActivityController<MainActivity> start() {
        // A sensor is added only when none is registered, so starting twice in one test does not
        // list two accelerometers.
        if (sensors().getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
            accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            sensors().addSensor(accelerometer);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** One accelerometer reading in m/s². */
    public static void feed(float x, float y, float z) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
        idle();
    }

    /** A reading with the given pitch (about x) and roll (about y), in degrees. */
    public static void feedTilt(double pitchDegrees, double rollDegrees) {
        float[] g = tiltVector(pitchDegrees, rollDegrees);
        feed(g[0] * G, g[1] * G, g[2] * G);
    }

    /** A reading of the phone standing on an edge, turned by the given degrees. */
    public static void feedUpright(double degrees) {
        float[] g = uprightVector(degrees);
        feed(g[0] * G, g[1] * G, g[2] * G);
    }

    /** Gravity, in g, of a phone lying with the given pitch and roll. */
    public static float[] tiltVector(double pitchDegrees, double rollDegrees) {
        double pitch = Math.toRadians(pitchDegrees);
        double roll = Math.toRadians(rollDegrees);
        // Returns a unit vector: pitch 0 with roll 0 gives (0, 0, 1), the phone flat and face up,
        // and pitch 90 gives (0, 1, 0).
        return new float[] {(float) Math.sin(roll), (float) (Math.sin(pitch) * Math.cos(roll)),
                (float) (Math.cos(pitch) * Math.cos(roll))};
    }

    /** Gravity, in g, of a phone standing on an edge, turned by the given degrees. */
    public static float[] uprightVector(double degrees) {
        double angle = Math.toRadians(degrees);
        // The z component is always 0, which means the screen is held vertical; 0° gives (0, 1, 0)
        // and 90° gives (1, 0, 0).
        return new float[] {(float) Math.sin(angle), (float) Math.cos(angle), 0f};
    }

    /** Clicks an enabled view of the activity by its id. */
    public static void click(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        // performClick does not check the enabled state, so this check keeps a test from pressing
        // a button the user could not.
        if (!view.isEnabled()) {
            throw new AssertionError(view.getResources().getResourceEntryName(id) + " is disabled");
        }
        view.performClick();
        idle();
    }

    /** Locks and unlocks the measurement, so the filter takes the next reading as it is. */
    public static void restartFilter(MainActivity activity) {
        click(activity, R.id.lockButton);
        click(activity, R.id.lockButton);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LevelHost() {
    }
}
