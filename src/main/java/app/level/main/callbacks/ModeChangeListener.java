/*
 * One callback reporting, as an integer mode, which level screen became active.
 */
package app.level.main.callbacks;

/**
 * Told which level screen is shown: 0 the tilt screen, 1 the flat screen, -1 none yet.
 */
public interface ModeChangeListener
{
    void onModeChanged(int mode);
}
