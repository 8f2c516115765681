/*
 * Callback that OrientationSensor invokes with the azimuth, pitch and roll of each reading.
 */
package com.qualarel.smjs.client.photomanager;

public interface OrientationListener
{
    public void onOrientationChanged(float azimuth, float pitch, float roll);
}
