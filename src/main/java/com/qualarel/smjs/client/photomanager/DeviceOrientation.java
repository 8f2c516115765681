/*
 * Maps pitch and roll angles, in degrees, to one of four quarter turns or to DEGREE_ERROR.
 */
package com.qualarel.smjs.client.photomanager;

/**
 * Which way up the device is held, from the orientation sensor's pitch and roll. DEGREE_ERROR
 * means no reading yet, or the device lies too flat to tell.
 */
public enum DeviceOrientation
{
    DEGREE_0, DEGREE_90, DEGREE_180, DEGREE_270, DEGREE_ERROR;

    /**
     * Roll is tested before pitch, so roll 60 with pitch -90 gives DEGREE_90. All bounds are
     * strict, so roll 45 with pitch 45 falls through to DEGREE_ERROR.
     */
    public static DeviceOrientation fromAngles(float pitch, float roll)
    {
        if (roll > 45)
        {
            return DEGREE_90;
        }
        if (roll < -45)
        {
            return DEGREE_270;
        }
        if (pitch < -45 && pitch > -135)
        {
            return DEGREE_0;
        }
        if (pitch > 45 && pitch < 135)
        {
            return DEGREE_180;
        }
        // Reached when roll is within [-45, 45] and pitch is in neither band, for example pitch 10
        // with roll 0.
        return DEGREE_ERROR;
    }
}
