/*
 * Carries a decode sample size and a starting JPEG quality from Engine.computeSize to
 * Engine.compress.
 */
package com.calrifen.travel.utils.compress;

class ComputeSize {

    private int inSampleSize;
    private int quality;

    ComputeSize(int inSampleSize, int quality) {
        this.inSampleSize = inSampleSize;
        this.quality = quality;
    }

    int getInSampleSize() {
        return inSampleSize;
    }

    int getQuality() {
        return quality;
    }
}
