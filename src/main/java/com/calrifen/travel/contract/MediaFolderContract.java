package com.calrifen.travel.contract;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.LocalMediaFolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads media folders and the media of one bucket. The selection cache is passed in so items
 * already selected stay marked.
 */
public interface MediaFolderContract {
    interface View extends BaseView{
        void showMediaFolder(ArrayList<LocalMediaFolder> data);
        /**
         * isLast tells the View to stop asking for more pages.
         */
        void showMedia(int page,boolean isLast,ArrayList<LocalMedia> data);
        void showEmptyView();
    }
    interface Presenter{
        void loadMediaFolder(FragmentActivity mActivity, int type, HashMap<String, LocalMedia> mCacheSelectMedia);
        void loadMediaBucket(FragmentActivity mActivity, int type, int bucketId, String bucketName, HashMap<String, LocalMedia> mCacheSelectMedia);
    }
}
