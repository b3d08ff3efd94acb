/*
 * Smooths accelerometer readings with a low-pass filter and passes each smoothed x, y, z triple to
 * a ValuesListener. initSensors must run first to obtain the SensorManager and default
 * accelerometer. start then resets the rate measurement and registers for events, and stop
 * unregisters. Each event goes through smooth, whose smoothing factor comes from the average
 * sample rate measured since start.
 */
package app.billing

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.level.callbacks.ValuesListener

class LowPassSensorFilter(private val context: Context, private val listener: ValuesListener) : SensorEventListener {
    private var accelerometer: Sensor? = null
    /**
     * Holds the filter state between events; smooth returns this same array each time, so its
     * contents change with the next event.
     */
    private val filtered = floatArrayOf(0f, 0f, 0f)
    private lateinit var mSensorManager: SensorManager
    private var startTime: Long = 0
    private var currentTime: Long = 0
    private var sampleCount: Int = 0


    /**
     * Init all sensors needed
     */
    fun initSensors() {
        mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    /**
     * register accelerometer listener (MUST call initSensors before)
     */
    fun start() {
        // Restarting the clock makes the first event after start pass through unfiltered, so
        // earlier filter state does not carry over.
        startTime = 0
        currentTime = 0
        sampleCount = 0
        accelerometer?.let {
            mSensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        mSensorManager.unregisterListener(this)
    }

    // Low-pass filter whose smoothing factor follows the measured sample rate
    private fun smooth(input: FloatArray): FloatArray {
        if (startTime == 0L) startTime = System.nanoTime()
        currentTime = System.nanoTime()

        val duration = (currentTime - startTime) / 1000000000f
        // The rate is the number of samples counted over the elapsed seconds. For example, 50
        // samples over 1 s give rate 50, dt 0.02 and alpha 0.36 / 0.38, about 0.95, so each output
        // keeps about 95% of the previous one.
        val rate = sampleCount++ / (duration)
        val dt = 1 / rate

        val time = 0.36f
        // A first sample within the clock's resolution gives a rate of 0/0; like any first sample,
        // it is taken as it is.
        val alpha = if (rate > 0) time / (time + dt) else 0f


        filtered[0] = lowPass(alpha, input[0], filtered[0])
        filtered[1] = lowPass(alpha, input[1], filtered[1])
        filtered[2] = lowPass(alpha, input[2], filtered[2])
        return filtered
    }

    private fun lowPass(alpha: Float, input: Float, output: Float): Float {
        // An alpha of 0 returns the input unchanged; an alpha near 1 makes the output change
        // slowly.
        return alpha * output + (1 - alpha) * input
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        sensorEvent?.let {
            val m = smooth(it.values)
            listener.onValues(m)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}
}
