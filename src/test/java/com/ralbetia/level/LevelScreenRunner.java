/*
 * Manual probe rather than an assertion. It registers a fresh accelerometer, starts the main
 * activity and sends one reading taken from the reading system property. It then prints the
 * fragment class shown in the sub-container and every visible, non-empty text beneath it with its
 * id name.
 */
package com.ralbetia.level;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetia.level.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Starts the app under Robolectric, plays the phone's part by feeding one accelerometer reading
 * (-Dreading=x,y,z in m/s², flat on a table by default) and prints what the level screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreenRunner {

    @Test
    public void run() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The property must hold at least three comma-separated numbers. Spaces around them are
        // trimmed, and anything after the third is ignored.
        String[] parts = System.getProperty("reading").split(",");
        float[] reading = new float[3];
        for (int i = 0; i < 3; i++) {
            reading[i] = Float.parseFloat(parts[i].trim());
        }
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, reading).build());
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.findViewById(R.id.subContainer);
        // The container is looked up both as a view, for its texts, and as a fragment slot, to
        // name the screen; with no fragment it prints none.
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.subContainer);
        System.out.println("reading " + reading[0] + ", " + reading[1] + ", " + reading[2] + " m/s²");
        System.out.println("screen: " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        printTexts(screen, "  ");
    }

    private static void printTexts(View view, String indent) {
        // An invisible view ends the walk for its whole subtree, so texts inside a hidden group
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print with an empty name before the colon.
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order with the same indent, so the output is a flat
                // list.
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
