package com.calrifen.travel.bridge;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 接口生命周期登记：BridgeFactory 创建的每个 manager 都登记在这里
 */
public class BridgeLifeCycleSetKeeper {

    private static volatile BridgeLifeCycleSetKeeper keeper;

    /**
     * A set, so a manager registered twice is kept once; iteration follows registration order.
     */
    private final Set<BridgeLifeCycleListener> mBridgeLifeCycleListeners = new LinkedHashSet<>();

    private BridgeLifeCycleSetKeeper() {
    }

    public static BridgeLifeCycleSetKeeper getInstance() {
        if (keeper == null) {
            synchronized (BridgeLifeCycleSetKeeper.class) {
                if (keeper == null) {
                    keeper = new BridgeLifeCycleSetKeeper();
                }
            }
        }
        return keeper;
    }

    public synchronized void trustBridgeLifeCycle(BridgeLifeCycleListener listener) {
        if (listener != null) {
            mBridgeLifeCycleListeners.add(listener);
        }
    }
}
