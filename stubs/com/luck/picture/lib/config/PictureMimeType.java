/* Stand-in for the PictureSelector fork (com.luck.picture.lib.config.PictureMimeType): the media kinds a gallery lists and a LocalMedia has. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** Wide images (at least twice as wide as high). */
    public static int ofPanorama() {
        return 4;
    }
}
