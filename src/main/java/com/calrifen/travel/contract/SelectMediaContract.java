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
         * selectedItems holds media already chosen so they keep their selection.
         */
        void loadGPSMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectedItems);

        void updateUserLevel();
    }

    interface View extends BaseView {
        void showDraft(boolean haveDraft, int isVipUser);

        void showEmptyView(int pictureType);

        void clearMarkers();

        /**
         * page is the next page to load; isMorePage asks the view to load it.
         */
        void showMarkers(int page, boolean isMorePage, List<ClusterItem> items);
    }
}
