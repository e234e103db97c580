/*
 * Carries one LocalMedia reference, set in the constructor and read back unchanged, with no
 * setter.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.LocalMedia;

public class SelectChangeEvent {
    private LocalMedia selectMedia;

    public SelectChangeEvent(LocalMedia selectMedia) {
        this.selectMedia = selectMedia;
    }

    public LocalMedia getSelectMedia() {
        return selectMedia;
    }
}
