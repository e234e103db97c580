/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.LatLngBounds): the rectangle spanned by a set of points. */
package com.amap.api.maps.model;

/**
 * 经纬度矩形区域，由 {@link Builder} 从若干点计算得出。
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double mSouth = Double.POSITIVE_INFINITY;
        private double mNorth = Double.NEGATIVE_INFINITY;
        private double mWest = Double.NaN;
        private double mEast = Double.NaN;

        /**
         * 把一个点并入区域；经度跨越 180 度经线时取较窄的一侧。
         */
        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            mSouth = Math.min(mSouth, point.latitude);
            mNorth = Math.max(mNorth, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(mWest)) {
                mWest = lng;
                mEast = lng;
            } else if (!containsLongitude(lng)) {
                // 向西扩展与向东扩展中选跨度较小的一个
                if (((mWest - lng + 360.0) % 360.0) < ((lng - mEast + 360.0) % 360.0)) {
                    mWest = lng;
                } else {
                    mEast = lng;
                }
            }
            return this;
        }

        private boolean containsLongitude(double lng) {
            if (mWest <= mEast) {
                return mWest <= lng && lng <= mEast;
            }
            return mWest <= lng || lng <= mEast;
        }

        /**
         * @throws IllegalStateException 没有包含任何点时
         */
        public LatLngBounds build() {
            if (Double.isNaN(mWest)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
