/*
 * Reports whether an image file carries GPS coordinates in its EXIF data. It returns true only
 * when latitude, longitude and both of their reference tags are present and non-empty. A file that
 * cannot be read gives false.
 */
package com.luck.picture.lib.tools;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class ExifUtils
{
    public static boolean haveExifGPS(String path)
    {
        boolean flag;

        try
        {
            // Opening the file here can throw IOException, which the catch below turns into false.
            ExifInterface exif = new ExifInterface(path);

            String LATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String LONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String LATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String LONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            boolean TAG_GPS_LATITUDE_isNotNull = !TextUtils.isEmpty(LATITUDE);
            boolean TAG_GPS_LONGITUDE_isNotNull = !TextUtils.isEmpty(LONGITUDE);
            boolean TAG_GPS_LATITUDE_REF_isNotNull = !TextUtils.isEmpty(LATITUDE_REF);
            boolean TAG_GPS_LONGITUDE_REF_isNotNull = !TextUtils.isEmpty(LONGITUDE_REF);

            // All four tags are required: a coordinate without its reference tag, or a reference
            // without its coordinate, counts as no GPS.
            if (TAG_GPS_LATITUDE_isNotNull && TAG_GPS_LONGITUDE_isNotNull &&
                    TAG_GPS_LATITUDE_REF_isNotNull && TAG_GPS_LONGITUDE_REF_isNotNull)
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
}
