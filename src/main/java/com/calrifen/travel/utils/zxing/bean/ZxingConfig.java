package com.calrifen.travel.utils.zxing.bean;

import java.io.Serializable;

/**
 * 扫码界面配置：扫码成功时是否响铃、是否震动。
 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true; // 响铃
    private boolean isShake = true; // 震动

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public boolean isShake() {
        return isShake;
    }
}
