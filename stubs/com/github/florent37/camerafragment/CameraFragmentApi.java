/* Stand-in for CameraFragment (com.github.florent37.camerafragment.CameraFragmentApi): what a host can ask of the camera fragment. */
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;

/**
 * 相机 Fragment 的操作。
 */
public interface CameraFragmentApi {

    /**
     * 拍照模式下拍一张照片，录像模式下开始或结束录像，结果交给 callback。
     *
     * @param directoryPath 保存的目录
     * @param fileName      不带扩展名的文件名
     */
    void takePhotoOrCaptureVideo(CameraFragmentResultAdapter callback, String directoryPath, String fileName);

    /** 前后摄像头切换。 */
    void switchCameraTypeFrontBack();

    /** 拍照与录像模式切换。 */
    void switchActionPhotoVideo();

    /** 闪光灯在自动、开、关之间轮换。 */
    void toggleFlashMode();
}
