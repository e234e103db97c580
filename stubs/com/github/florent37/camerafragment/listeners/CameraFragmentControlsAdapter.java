/* Stand-in for CameraFragment (com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter): control locking. */
package com.github.florent37.camerafragment.listeners;

/**
 * 控件锁定回调。
 */
public class CameraFragmentControlsAdapter {

    public void lockControls() {
    }

    public void unLockControls() {
    }

    public void allowCameraSwitching(boolean allow) {
    }
}
