/* Stand-in for CameraFragment (com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter): camera state changes; override what you need. */
package com.github.florent37.camerafragment.listeners;

import com.github.florent37.camerafragment.internal.utils.Size;

import java.io.File;

/**
 * 相机状态回调。
 */
public class CameraFragmentStateAdapter {

    /** 预览尺寸测量完毕。 */
    public void onCameraMeasureDone(Size previewSize) {
    }

    public void onFlashAuto() {
    }

    public void onFlashOn() {
    }

    public void onFlashOff() {
    }

    public void onCameraSetupForPhoto() {
    }

    public void onCameraSetupForVideo() {
    }

    public void onStartVideoRecord(File outputFile) {
    }

    public void onStopVideoRecord() {
    }

    /** 设备转到 degrees 度，界面控件应随之旋转。 */
    public void shouldRotateControls(int degrees) {
    }
}
