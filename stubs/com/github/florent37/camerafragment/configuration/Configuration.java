/* Stand-in for CameraFragment (com.github.florent37.camerafragment.configuration.Configuration): the settings a CameraFragment is created with. */
package com.github.florent37.camerafragment.configuration;

import java.io.Serializable;

/**
 * 相机设置，放在 CameraFragment 的参数里。
 */
public final class Configuration implements Serializable {

    /** 打开哪一个摄像头（库里 6 为后置、7 为前置）。 */
    private final int mCamera;

    private Configuration(int camera) {
        mCamera = camera;
    }

    public static class Builder {
        private int mCamera = 6;

        public Builder setCamera(int camera) {
            mCamera = camera;
            return this;
        }

        public Configuration build() {
            return new Configuration(mCamera);
        }
    }
}
