/*
 * Connects the level readings in a LevelViewModel to a LevelSoundPlayer according to the chosen
 * tracking mode. The constructor builds one listener per mode and maps each SoundTrackingType to
 * one. setSoundTracking then either installs the chosen listener on the view model with
 * setListener, or removes it and silences the player for None. Each installed listener receives
 * integer event codes, ignores the ones it does not expect, and passes the relevant angle from the
 * view model to the player, which turns it into a tick rate.
 */
package app.level.sound;

import android.content.Context;

import com.ralbetia.level.models.SoundSetting;
import com.ralbetia.level.models.SoundTrackingType;

import app.level.callbacks.SoundEventListener;
import app.level.state.LevelViewModel;

import java.util.HashMap;

public final class LevelSoundController
{
    private SoundEventListener rollTrigger;
    private SoundEventListener horizontalPlaneTrigger;
    private SoundEventListener yawTrigger;
    private HashMap<SoundTrackingType, SoundEventListener> triggers;
    private HashMap<SoundTrackingType, Integer> propertyMap;

    private LevelSoundPlayer levelSoundPlayer;

    private SoundTrackingType currentSoundTracking;

    private LevelViewModel levelContext;

    private Context context;
    private SoundSetting soundSetting;

    public LevelSoundController(LevelViewModel levelContext, Context context, SoundSetting soundSetting)
    {
        // Roll and Pitch share this listener, which reads currentSoundTracking on every event to
        // pick both the expected code and the angle.
        rollTrigger = new SoundEventListener()
        {
            @Override
            public void onSoundEvent(int event)
            {
                // The expected code is looked up at event time, so switching between Roll and
                // Pitch needs no new listener.
                Integer expectedEvent = propertyMap.get(currentSoundTracking);
                float forwardAngle = currentSoundTracking == SoundTrackingType.Roll
                        ? levelContext.getRoll()
                        : levelContext.getPitch();

                // The lookup is null when the current mode has no propertyMap entry, as with
                // HorizontalPlane or None, and the event is then ignored.
                if (expectedEvent == null)
                    return;

                if (event == expectedEvent)
                    levelSoundPlayer.updatePitch(forwardAngle);
            }
        };

        horizontalPlaneTrigger = new SoundEventListener()
        {
            @Override
            public void onSoundEvent(int event)
            {
                // These are the codes mapped for Roll and Pitch, so a change on either axis
                // updates the combined tilt.
                if (event == 6 || event == 23)
                    levelSoundPlayer.updateTilt(levelContext.getRoll(), levelContext.getPitch());
            }
        };

        yawTrigger = new SoundEventListener()
        {
            @Override
            public void onSoundEvent(int event)
            {
                // Only the code mapped for Yaw passes; the view model's tilt degrees go to
                // updateRoll, which folds angles above 45.
                if (event == 32)
                    levelSoundPlayer.updateRoll(levelContext.getTiltDegrees());
            }
        };

        // context and soundSetting must be stored before createLevelSoundPlayer runs below,
        // because the player is built from them.
        this.context = context;
        this.soundSetting = soundSetting;

        triggers = new HashMap<>();
        triggers.put(SoundTrackingType.Roll, rollTrigger);
        triggers.put(SoundTrackingType.Pitch, rollTrigger);
        triggers.put(SoundTrackingType.HorizontalPlane, horizontalPlaneTrigger);
        triggers.put(SoundTrackingType.Yaw, yawTrigger);

        // HorizontalPlane has no entry here, because its listener checks its codes itself.
        propertyMap = new HashMap<>();
        propertyMap.put(SoundTrackingType.Roll, 6);
        propertyMap.put(SoundTrackingType.Pitch, 23);
        propertyMap.put(SoundTrackingType.Yaw, 32);

        this.levelContext = levelContext;
        createLevelSoundPlayer();

        // Starting at None means a first call with None returns early, while any other mode
        // installs a listener.
        currentSoundTracking = SoundTrackingType.None;
    }

    /**
     * Builds a fresh player from the stored context and setting; that player loads no samples
     * until setSoundSetting runs on it.
     */
    public void createLevelSoundPlayer()
    {
        levelSoundPlayer = new LevelSoundPlayer(context, soundSetting);
    }

    public void setSoundTracking(SoundTrackingType soundTracking)
    {
        // Repeating the current mode returns early, leaving the listener and any running timer
        // untouched.
        if (currentSoundTracking == soundTracking)
            return;

        currentSoundTracking = soundTracking;

        if (levelSoundPlayer == null)
            levelSoundPlayer = new LevelSoundPlayer(context, soundSetting);

        // None sets the interval key to 0, cancels the tick timer and clears the view model's
        // listener, so no further events reach the player.
        if (currentSoundTracking == SoundTrackingType.None)
        {
            levelSoundPlayer.resetInterval();
            levelSoundPlayer.stopTimer();
            levelContext.setListener(null);
        }
        else
        {
            // A mode with no listener leaves the previously installed listener in place, although
            // currentSoundTracking has already changed.
            SoundEventListener trigger = triggers.get(soundTracking);

            if (trigger != null)
                levelContext.setListener(trigger);
        }
    }

    /**
     * Passes the new setting to the existing player, which reloads its samples and moves the first
     * interval's start; without a player the call does nothing.
     */
    public void updateSoundSetting(SoundSetting soundSetting)
    {
        if (levelSoundPlayer == null)
            return;

        if (levelSoundPlayer != null)
            levelSoundPlayer.setSoundSetting(soundSetting);
    }
}
