/*
 * Hooks a bridge manager implements for application start and quit.
 */
package com.calrifen.travel.bridge;

import android.content.Context;

public interface BridgeLifeCycleListener {

    void initOnApplicationCreate(Context context);

    void clearOnApplicationQuit();
}
