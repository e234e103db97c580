/* Stand-in for the AMap navigation engine (com.autonavi.tbt.TrafficFacilityInfo): a parameter type of a navigation callback, which the stand-in never sends. */
package com.autonavi.tbt;

/**
 * 交通设施信息。
 */
public class TrafficFacilityInfo {

    TrafficFacilityInfo() {
    }
}
