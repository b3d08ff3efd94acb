package com.ralbetia.level.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.dialog.HorizontalLevelFragment;
import app.dialog.VerticalLevelFragment;

import com.ralbetia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void readingsPlaceTiltThenFlatScreen() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        shadowSensorManager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        send(shadowSensorManager, 0f, 0f, 9.80665f);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.subContainer) instanceof HorizontalLevelFragment);

        Thread.sleep(600);
        send(shadowSensorManager, 0f, 9.80665f, 0f);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.subContainer) instanceof VerticalLevelFragment);
    }

    private static void send(ShadowSensorManager manager, float x, float y, float z) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
