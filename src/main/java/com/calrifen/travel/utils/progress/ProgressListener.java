/*
 * Single-method callback that receives an integer progress value.
 */
package com.calrifen.travel.utils.progress;

public interface ProgressListener {
    void onProgress(int progress);
}
