/*
 * Callback receiving an array of float values in one call.
 */
package app.level.callbacks;

public interface ValuesListener
{
    void onValues(float[] values);
}
