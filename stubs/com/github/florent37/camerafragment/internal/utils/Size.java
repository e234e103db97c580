/* Stand-in for CameraFragment (com.github.florent37.camerafragment.internal.utils.Size): a width and height in pixels. */
package com.github.florent37.camerafragment.internal.utils;

/**
 * 宽高（像素）。
 */
public class Size {

    private int mWidth;
    private int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
