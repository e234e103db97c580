/* Stand-in for CameraFragment (com.github.florent37.camerafragment.widgets.FlashSwitchView): the flash button, keeping its mode. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 闪光灯按钮。
 * <p>
 * The flash button; it keeps the flash mode it shows (the library's icons are not part of this app).
 */
public class FlashSwitchView extends ImageButton {

    private static final int FLASH_AUTO = 0;
    private static final int FLASH_ON = 1;
    private static final int FLASH_OFF = 2;

    private int mFlashMode = FLASH_AUTO;

    public FlashSwitchView(Context context) {
        super(context);
    }

    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFlashAuto() {
        mFlashMode = FLASH_AUTO;
    }

    public void displayFlashOn() {
        mFlashMode = FLASH_ON;
    }

    public void displayFlashOff() {
        mFlashMode = FLASH_OFF;
    }
}
