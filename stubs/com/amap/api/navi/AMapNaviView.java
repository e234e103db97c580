/* Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNaviView): a plain FrameLayout in place of the guidance view. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 导航视图。宿主在对应的生命周期里调用 onCreate/onResume/onPause/onDestroy。
 * <p>
 * A plain FrameLayout in place of the guidance view; with no route there is nothing to show.
 */
public class AMapNaviView extends FrameLayout {

    private AMapNaviViewListener mListener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        mListener = listener;
    }

    /** SDK 在这里建立导航画面；替身视图没有画面要建立。 */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mListener = null;
    }
}
