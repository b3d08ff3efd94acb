/*
 * Exposes the shared LevelViewModel through a single getter.
 */
package app.level.callbacks;

import app.level.state.LevelViewModel;

public interface LevelContextProvider
{
    LevelViewModel getLevelContext();
}
