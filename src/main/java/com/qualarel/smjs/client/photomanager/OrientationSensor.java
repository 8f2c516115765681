/*
 * Registers itself with the system SensorManager for the first orientation sensor, if the device
 * has one, as soon as it is constructed. It then caches the three angles of each reading and
 * forwards them to whichever listener has been set. Readings that arrive before a listener is set
 * are cached but not forwarded. Unregistering is left to the owner, as PhotoActivity.onDestroy
 * does.
 */
package com.qualarel.smjs.client.photomanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener
{

    OrientationListener listener = null;

    float azimuth;

    float pitch;

    float roll;

    public OrientationSensor(Context context)
    {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);

        // With no orientation sensor nothing is registered, so onSensorChanged is never called and
        // the listener never fires.
        if (sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).size() != 0)
        {
            Sensor sensor = sensorManager.getSensorList(
                    Sensor.TYPE_ORIENTATION).get(0);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setOrientationListener(OrientationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
        {
            // Guards the three indexed reads below against a shorter values array.
            if (event.values.length >= 3)
            {
                azimuth = event.values[0];
                pitch = event.values[1];
                roll = event.values[2];
                if (listener != null)
                {
                    listener.onOrientationChanged(azimuth, pitch, roll);
                }
            }
        }

    }

}
