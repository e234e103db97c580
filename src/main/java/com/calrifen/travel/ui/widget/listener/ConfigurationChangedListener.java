package com.calrifen.travel.ui.widget.listener;

/**
 * 页面可用高度变化（横竖屏切换、布局重排）时通知列表重新计算item高度。
 */
public interface ConfigurationChangedListener {

    /**
     * @param height 列表可用的高度，单位px
     */
    void onConfigurationChanged(int height);
}
