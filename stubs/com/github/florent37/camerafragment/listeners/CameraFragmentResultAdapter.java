/* Stand-in for CameraFragment (com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter): photo/video results. */
package com.github.florent37.camerafragment.listeners;

/**
 * 拍摄结果回调。路径为 null 表示没有拍到。
 */
public class CameraFragmentResultAdapter {

    public void onPhotoTaken(byte[] bytes, String filePath) {
    }

    public void onVideoRecorded(String filePath) {
    }
}
