/*
 * Turns an angle into a repeating tick sound whose period depends on which of a fixed set of angle
 * intervals the angle falls in, and plays a gong when the interval key changes to 0. The update
 * methods reduce roll, pitch or combined tilt to one non-negative angle and pass it to
 * updateInterval. updateInterval picks the interval key and, only when the key changes, replaces
 * the CountDownTimer that calls playTick. setSoundSetting loads the tick and gong samples for the
 * chosen sound pack into the SoundPool and sets the first interval's start; until it runs, both
 * sample ids stay -1.
 */
package app.level.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;

import com.ralbetia.level.R;
import com.ralbetia.level.models.Interval;
import com.ralbetia.level.models.SoundSetting;

import java.util.HashMap;
import java.util.Map;

public final class LevelSoundPlayer
{
    private Context context;
    private SoundPool soundPool;
    /**
     * Keys 1 to 7 are built in the constructor; afterwards only the first entry's start changes,
     * in setSoundSetting.
     */
    private HashMap<Integer, Interval> intervales;
    private int tickSoundId;
    private int gongSoundId;
    /**
     * 0 means no interval matched, and -1, set only in the constructor, means no angle has been
     * seen yet.
     */
    private int currentIntervalKey;
    private HashMap<String, Integer[]> soundPaths;
    private SoundSetting soundSetting;
    private CountDownTimer intervalTimer;
    /**
     * Scale factor used by updateTilt, about 0.7071.
     */
    private final double sinOf45Degrees = Math.sin(Math.toRadians(45));

    private Integer tickResourceId;

    private void playGong()
    {
        if (soundPool != null)
            soundPool.play(gongSoundId, soundSetting.getVolume(), soundSetting.getVolume(), 0, 0, 1);
    }

    private void playTick()
    {
        if (soundPool != null)
            soundPool.play(tickSoundId, soundSetting.getVolume(), soundSetting.getVolume(), 0, 0, 1);
    }

    /**
     * Keeps currentIntervalKey, so a later angle in the same interval does not restart ticking
     * unless resetInterval runs first.
     */
    public void stopTimer()
    {
        if (intervalTimer != null)
            intervalTimer.cancel();
    }

    private void updateInterval(float angle)
    {
        int newInterval = 0;
        // An angle equal to an interval's end belongs to it and one equal to its start does not;
        // an angle that matches no interval leaves newInterval at 0.
        for (Map.Entry entry : intervales.entrySet())
        {
            if (angle > ((Interval) entry.getValue()).getStart() && angle <= ((Interval) entry.getValue()).getEnd())
            {
                newInterval = ((Number) entry.getKey()).intValue();
            }
        }

        int oldInterval = currentIntervalKey;

        // Only a key change does any work, so repeated updates within one interval keep the
        // existing tick rhythm.
        if (oldInterval == newInterval)
            return;

        if (newInterval != 0)
        {
            if (oldInterval == 0)
                if (intervalTimer != null)
                    intervalTimer.start();

            long delta = 100;

            // The tick period is 100 ms plus the interval's sound interval, so a sound interval of
            // 200 gives a tick every 300 ms.
            long finalInterval = delta + intervales.get(newInterval).getAssociatedSoundInterval();

            if (intervalTimer != null)
                intervalTimer.cancel();
            // Long.MAX_VALUE as the total duration keeps the timer from finishing in practice, so
            // onTick repeats at finalInterval until cancelled.
            intervalTimer = new CountDownTimer(Long.MAX_VALUE, finalInterval)
            {

                public void onTick(long millisUntilFinished)
                {
                    // millisUntilFinished    The amount of time until finished.
                    playTick();
                }

                public void onFinish()
                {

                }
            };

            intervalTimer.start();
        }
        else
        {
            // Key 0 stops the ticking and plays the gong once, on entering the no-interval state.
            if (intervalTimer != null)
                intervalTimer.cancel();
            playGong();
        }

        currentIntervalKey = newInterval;
    }

    public void setSoundSetting(SoundSetting soundSetting)
    {
        this.soundSetting = soundSetting;
        // The samples of the previous setting are unloaded before the new ones load.
        if (soundPool != null)
        {
            soundPool.unload(tickSoundId);
            soundPool.unload(gongSoundId);
        }

        // The sound pack name selects a pair: index 0 holds the tick resource and index 1 the gong
        // resource.
        Integer[] paths = soundPaths.get(soundSetting.getSoundPack());
        Integer tickResource = null;
        if (paths != null)
            tickResource = paths[0];
        tickResourceId = tickResource;
        tickSoundId = soundPool != null ? soundPool.load(context, tickResource, 1) : -1;

        Integer gongResource = null;
        if (paths != null)
            gongResource = paths[1];

        gongSoundId = soundPool != null ? soundPool.load(context, gongResource, 1) : -1;

        float delta = soundSetting.getDelta();

        // A zero delta becomes 0.01, so the first interval starts just above zero; an angle of
        // 0.005 then falls outside the first interval.
        if (Math.abs(delta - 0) < 0.0001)
            delta = 0.01f;

        Interval firstInterval = intervales.get(1);
        if (firstInterval != null)
            firstInterval.setStart(delta);
    }

    public LevelSoundPlayer(Context context, SoundSetting soundSetting)
    {
        // An id of -1 means no sample is loaded, and a key of -1 makes the first update always
        // differ and act, even when it yields 0.
        gongSoundId = -1;
        tickSoundId = -1;

        currentIntervalKey = -1;

        // Allows up to five simultaneous streams on the ring stream, with quality 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 0);

        tickResourceId = -1;

        this.context = context;
        this.soundSetting = soundSetting;

        // Maps each sound pack name to its tick and gong raw resources; the samples load only in
        // setSoundSetting.
        soundPaths = new HashMap<>();
        soundPaths.put("TICK", new Integer[]{R.raw.tick_original_2_stereo, R.raw.gong_1});
        soundPaths.put("BEEP", new Integer[]{R.raw.beep_original, R.raw.gong_1});
        soundPaths.put("KNOCK", new Integer[]{R.raw.original_knock, R.raw.gong_2_test});

        // The first entry takes the setting's delta, and setSoundSetting later resets that entry's
        // start.
        intervales = new HashMap();
        intervales.put(1, new Interval(soundSetting.getDelta(), 4, 100));
        intervales.put(2, new Interval(4, 10, 180));
        intervales.put(3, new Interval(10, 18, 200));
        intervales.put(4, new Interval(18, 30, 350));
        intervales.put(5, new Interval(30, 48, 550));
        intervales.put(6, new Interval(48, 60, 800));
        intervales.put(7, new Interval(60, 91, 1200));

        // Initial timer with a 1500 ms period; updateInterval cancels and replaces it on the first
        // change to a non-zero key.
        intervalTimer = new CountDownTimer(Long.MAX_VALUE, 1500)
        {
            public void onTick(long millisUntilFinished)
            {
                // millisUntilFinished    The amount of time until finished.
                playTick();
            }

            public void onFinish()
            {

            }
        };
    }

    public void updateRoll(float rollDegrees)
    {
        // Angles above 45 are measured from 90 instead, so rolls of 80, 100 and -80 all become 10.
        float angleValue = Math.abs(rollDegrees);

        if (angleValue > 45)
            updateInterval(Math.abs(angleValue - 90));
        else
            updateInterval(angleValue);
    }

    public void updatePitch(float pitchDegrees)
    {
        float angleValue = Math.abs(pitchDegrees);
        updateInterval(angleValue);
    }

    public void updateTilt(float pitch, float roll)
    {
        // Being within delta on both axes counts as level and forces key 0, which plays the gong
        // if the key was anything else.
        if (Math.abs(pitch) <= soundSetting.getDelta() &&
                Math.abs(roll) <= soundSetting.getDelta())
        {
            updateInterval(0);
            return;
        }

        // Otherwise the angle is the length of the pitch-and-roll vector scaled by sin 45: pitch 3
        // and roll 4 give 5 × 0.7071 ≈ 3.54.
        float angleValue = (float) (Math.pow((double) (pitch * pitch) + (double) (roll * roll), 0.5) * sinOf45Degrees);

        updateInterval(angleValue);
    }

    public void resetInterval()
    {
        // Sets key 0 without touching the timer or playing the gong, so the next non-zero angle
        // starts ticking again.
        currentIntervalKey = 0;
    }
}
