/*
 * Listens to the step counter sensor from construction until onCleared and posts each reading to a
 * LiveData that callers observe through stepCount. On a device without the sensor nothing is
 * registered, and the LiveData never gets a value.
 */
package com.zm.sport_zy.modle

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The step counter sensor's count (steps since boot), listened to while this model lives. */
class HwRunViewModel(application: Application) : AndroidViewModel(application), SensorEventListener {
    private val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val steps = MutableLiveData<Long>()

    init {
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stepCount(): LiveData<Long> = steps

    override fun onSensorChanged(event: SensorEvent) {
        // The counter reports a running float total. postValue can be called from any thread, and
        // readings posted before the main thread runs are merged, so observers see only the
        // latest.
        steps.postValue(event.values[0].toLong())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onCleared() {
        // Unregistering ends sensor delivery; without it the sensor manager would keep holding
        // this model after its owner is gone.
        sensorManager.unregisterListener(this)
    }
}
