/*
 * Single-method callback reporting, as a boolean, whether something is ready.
 */
package app.level.callbacks;

public interface Readiness
{
    boolean isReady();
}
