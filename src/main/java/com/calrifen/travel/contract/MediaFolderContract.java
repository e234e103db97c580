/*
 * Declares local media browsing by folder: for a FragmentActivity, the Presenter loads the folders
 * or pages through one bucket's media by picture type, and the View receives the folders, a page
 * of media or an empty view.
 */
package com.calrifen.travel.contract;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.LocalMediaFolder;

import java.util.ArrayList;
import java.util.HashMap;

public interface MediaFolderContract {
    interface View extends BaseView{
        void showMediaFolder(ArrayList<LocalMediaFolder> localMediaFolders);
        /**
         * hasMore false tells the View to stop asking for more pages.
         */
        void showMedia(int page,boolean hasMore,ArrayList<LocalMedia> localMediaFolderList);
        void showEmptyView();
    }
    interface Presenter{
        void loadMediaFolder(FragmentActivity activity, int type, HashMap<String, LocalMedia> list);
        void loadMediaBucket(FragmentActivity activity, int page, int pictureType, String bucketId, HashMap<String, LocalMedia> list);
    }
}
