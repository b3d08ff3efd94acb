/*
 * Runs the sound player over a shadowed SoundPool and counts tick playbacks while the main looper
 * is advanced. It checks that the tick spacing follows the angle band, and that reaching level
 * plays a gong and stops the ticking.
 */
package app.level.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import com.ralbetia.level.R;
import com.ralbetia.level.models.SoundSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LevelSoundPlayerTest {
    private final SoundSetting setting = new SoundSetting();
    private final LevelSoundPlayer player = new LevelSoundPlayer(RuntimeEnvironment.getApplication(), setting);
    private ShadowSoundPool sounds;

    @Test
    public void tickIntervalFollowsTheAngleAndLevelGongs() throws Exception {
        player.setSoundSetting(setting);
        // The pool is private, so reflection reads it to get its shadow, which records every
        // resource played.
        Field pool = LevelSoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        sounds = shadowOf((SoundPool) pool.get(player));

        // 12° lies in (10, 18]: a tick every 200 + 100 ms
        player.updatePitch(12);
        // The counts match ticks from 0 ms up to and including 2000 ms: seven at 300 ms spacing,
        // eight at 280 ms and eleven at 200 ms.
        assertEquals(7, ticksIn(2000));
        // a roll of 80° counts as 10° from the vertical, in (4, 10]: every 180 + 100 ms
        player.updateRoll(80);
        assertEquals(8, ticksIn(2000));
        // pitch 3 and roll 4 make a plane tilt of 5 × sin 45° ≈ 3.5°, in (delta, 4]: every 200 ms
        player.updateTilt(3, 4);
        assertEquals(11, ticksIn(2000));

        // within the delta of level: the gong, and the ticking stops
        player.updatePitch(0.05f);
        assertTrue(sounds.wasResourcePlayed(R.raw.gong_1));
        assertEquals(0, ticksIn(2000));
    }

    private int ticksIn(long millis) {
        // Clearing first makes each count cover only this window.
        sounds.clearPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return sounds.getResourcePlaybacks(R.raw.tick_original_2_stereo).size();
    }
}
