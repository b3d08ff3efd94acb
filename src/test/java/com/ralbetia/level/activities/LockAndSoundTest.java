/*
 * Tests of the lock button and of the sound buttons. Locking must unregister every sensor listener
 * and show a toast, and each sound button decides which axis the sound follows. The sounds played
 * are read from Robolectric's ShadowSoundPool, which the sounds helper reaches by reflection
 * through the activity's soundCommutator and levelSoundPlayer fields. Renaming either private
 * field breaks these tests and SettingsTest, which reuses the helper.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.click;
import static com.ralbetia.level.LevelHost.feedTilt;
import static com.ralbetia.level.LevelHost.restartFilter;
import static com.ralbetia.level.LevelHost.sensors;
import static com.ralbetia.level.LevelHost.feedUpright;
import static com.ralbetia.level.activities.TiltScreenTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.google.android.material.button.MaterialButton;
import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LockAndSoundTest {

    @Test
    public void lockStopsTheSensorToastsAndSwapsTheIcon() {
        MainActivity activity = LevelHost.start().get();
        MaterialButton lock = activity.findViewById(R.id.lockButton);
        assertEquals(R.drawable.ic_lock_open_black_24dp, resId(lock.getIcon()));

        click(activity, R.id.lockButton);
        // Locking is checked on the sensor manager itself: no listener may stay registered, and
        // the second click must register one again.
        assertTrue(sensors().getListeners().isEmpty());
        assertEquals(activity.getString(R.string.blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_lock_outline_black_24dp, resId(lock.getIcon()));

        click(activity, R.id.lockButton);
        assertFalse(sensors().getListeners().isEmpty());
        assertEquals(R.drawable.ic_lock_open_black_24dp, resId(lock.getIcon()));
    }

    @Test
    public void soundButtonsChooseWhatTheSoundTracks() throws Exception {
        MainActivity activity = LevelHost.start().get();
        feedTilt(0, 20);
        ShadowSoundPool sounds = sounds(activity);

        // pitch only: a level pitch gongs even while the roll is 20°
        click(activity, R.id.sound_pitch_button);
        // Index 0 of the data context's flags is the one the pitch button sets; the yaw test below
        // finds the yaw button setting index 2.
        assertTrue(activity.dataContext.getFlags()[0]);
        MaterialButton pitchButton = activity.findViewById(R.id.sound_pitch_button);
        assertEquals(R.drawable.ic_volume_up_black_24dp, resId(pitchButton.getIcon()));
        // The filter is restarted and the same reading fed again after the click, so the sound is
        // judged under the new choice.
        restartFilter(activity);
        feedTilt(0, 20);
        assertTrue(sounds.wasResourcePlayed(R.raw.gong_1));
        assertFalse(sounds.wasResourcePlayed(R.raw.tick_original_2_stereo));

        // roll only: the same reading ticks
        click(activity, R.id.sound_pitch_button);
        assertEquals(R.drawable.ic_volume_off_black_24dp, resId(pitchButton.getIcon()));
        click(activity, R.id.sound_roll_button);
        // Earlier plays are cleared first; otherwise the gong from the pitch-only block would make
        // the assertFalse below fail.
        sounds.clearPlayed();
        restartFilter(activity);
        feedTilt(0, 20);
        assertTrue(sounds.wasResourcePlayed(R.raw.tick_original_2_stereo));
        assertFalse(sounds.wasResourcePlayed(R.raw.gong_1));

        // both: the horizontal plane, level only when pitch and roll are
        click(activity, R.id.sound_pitch_button);
        sounds.clearPlayed();
        restartFilter(activity);
        feedTilt(0, 0);
        assertTrue(sounds.wasResourcePlayed(R.raw.gong_1));
    }

    @Test
    public void yawButtonTracksTheFlatScreen() throws Exception {
        MainActivity activity = LevelHost.start().get();
        // The yaw button is pressed while upright at 20°, and the later 0° upright reading is the
        // one expected to gong.
        feedUpright(20);
        click(activity, R.id.sound_yaw_button);
        assertTrue(activity.dataContext.getFlags()[2]);
        ShadowSoundPool sounds = sounds(activity);
        restartFilter(activity);
        feedUpright(0);
        assertTrue(sounds.wasResourcePlayed(R.raw.gong_1));
    }

    /** The sound pool of the activity's sound player. */
    static ShadowSoundPool sounds(MainActivity activity) throws Exception {
        // The chain runs from MainActivity.soundCommutator to its levelSoundPlayer and then to
        // that object's soundPool, each step read as a private field by name.
        Object player = field(field(activity, "soundCommutator"), "levelSoundPlayer");
        return shadowOf((SoundPool) field(player, "soundPool"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class and not at its superclasses, so a field
        // declared in a parent class would throw NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
