/*
 * Declares paged local media for a reel: loadMedia takes a FragmentActivity, a page, a pictureType
 * and a String-keyed LocalMedia map, and showMedia gets a start index, a more flag and the list.
 */
package com.calrifen.travel.contract;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

public interface MediaReelContract {
    interface View extends BaseView{
        void showMedia(int startIndex,boolean more,ArrayList<LocalMedia> list);
        void showEmptyView();
    }
    interface Presenter{
        void loadMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> list);
    }
}
