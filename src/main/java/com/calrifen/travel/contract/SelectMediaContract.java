package com.calrifen.travel.contract;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.ui.widget.map.ClusterItem;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for choosing media by where it was taken.
 */
public interface SelectMediaContract {
    interface Presenter{
        void getDraftData();

        /**
         * hasTakeMedia holds media already chosen so they keep their selection.
         */
        void loadGPSMedia(FragmentActivity activity, int cityType, int filterType, HashMap<String, LocalMedia> hasTakeMedia);

        void updateUserLevel();
    }

    interface View extends BaseView {
        void showDraft(boolean isMustPublish, int draftCount);

        /**
         * startIndex tells the view where the empty area begins.
         */
        void showEmptyView(int startIndex);

        void clearMarkers();

        /**
         * isGetDetail tells the view whether to load detail for the markers.
         */
        void showMarkers(int markerSize, boolean isGetDetail, List<ClusterItem> items);
    }
}
