/*
 * Callback receiving integer event codes, which LevelSoundController's listeners filter.
 */
package app.level.callbacks;

public interface SoundEventListener
{
    void onSoundEvent(int event);
}
