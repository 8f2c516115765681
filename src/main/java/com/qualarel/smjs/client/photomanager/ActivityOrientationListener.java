/*
 * Receives sensor angles and turns pitch and roll into a DeviceOrientation stored in
 * PhotoActivity's static orientation field; azimuth is not used.
 */
package com.qualarel.smjs.client.photomanager;

class ActivityOrientationListener implements OrientationListener
{

    final PhotoActivity activity;

    ActivityOrientationListener(PhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll)
    {
        PhotoActivity.orientation = DeviceOrientation.fromAngles(pitch, roll);
    }
}
