/*
 * Declares one footprint fetch with two kinds of result: String-keyed calendar schemes for a
 * calendar and a dateMarkerMap of marker lists for a map, or noFootprints when there is nothing to
 * show.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.haibin.calendarview.Calendar;
import com.calrifen.travel.base.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface TravelFootprintsContract {
    interface Presenter {
        void getTravelFootPrint();
    }

    interface View extends BaseView {
        void showFootprints(Map<String, Calendar> schemes);

        void noFootprints();

        void setMarkers(HashMap<String, ArrayList<MarkerOptions>> dateMarkerMap);
    }
}
