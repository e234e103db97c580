/*
 * Turns accelerometer readings into a screen angle and switches the current Jzvd player into or
 * out of fullscreen. This happens only while that player's view is wider than tall. isLandscape
 * holds the last state acted on, so each landscape or portrait transition triggers its action once
 * rather than on every sensor event.
 */
package com.calrifen.travel.ui.widget.video;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.jzvd.Jzvd;

import com.calrifen.travel.utils.LogUtils;

/**
 * 用于处理视频播放时重力感应相关逻辑
 */
public class OrientationSensorListener implements SensorEventListener {

    private static final int              ORIENTATION_UNKNOWN = -1; //未知方向
    private static final int              _DATA_X             = 0;
    private static final int              _DATA_Y             = 1;
    private static final int              _DATA_Z             = 2;

    private boolean isLandscape =false;

    @Override
    public void onSensorChanged(SensorEvent event) {

        float[] values = event.values;
        int orientation = ORIENTATION_UNKNOWN;
        // The axes are negated before taking the angle, and the negated X is also what
        // autoFullscreen receives.
        float X = -values[_DATA_X];
        float Y = -values[_DATA_Y];
        float Z = -values[_DATA_Z];
        float magnitude = X * X + Y * Y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= Z * Z) {
            float OneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
            // Example: X = 9.8, Y = 0 gives atan2(0, 9.8) = 0°, so orientation = 90, which is
            // landscape.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }

        }

        if(Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.getWidth() > Jzvd.CURRENT_JZVD.getHeight()){
            if(isLandscape){
                if (screenIsPortrait(orientation)) {
                    LogUtils.show(VideoPlayer.class.getSimpleName(),"onSensorChanged: 横屏 ----> 竖屏");
                    isLandscape = false;
                    if(Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_FULLSCREEN){
                        Jzvd.CURRENT_JZVD.autoQuitFullscreen();
                    }
                }
            }else {
                if (screenIsLandscape(orientation)){
                    LogUtils.show(VideoPlayer.class.getSimpleName(),"onSensorChanged: 竖屏 ----> 横屏");
                    isLandscape = true;
                    Jzvd.CURRENT_JZVD.autoFullscreen(X);
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Landscape covers 47–134 and 227–314. The gaps between these and the portrait ranges leave
     * isLandscape unchanged, which keeps readings near a boundary from flipping the state back and
     * forth.
     */
    private boolean screenIsLandscape(int Y){
        if ((Y > 46 && Y < 135) || (Y > 226 && Y < 315)) {
            return true;
        }
        return false;
    }
    private boolean screenIsPortrait(int Y){
        // Portrait covers 1–44, 137–224 and 317–359. Exactly 0, 45, 135, 225, 315 and 316 match
        // neither range.
        if ((Y > 316 && Y < 360) ||(Y > 0 && Y < 45) || (Y > 136 && Y < 225)) {
            return true;
        }
        return false;
    }
}
