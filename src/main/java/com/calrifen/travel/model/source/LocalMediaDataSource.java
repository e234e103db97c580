/*
 * Declares how callers ask for lists of local media, with each answer arriving through a CallBack
 * instead of a return value. The calls come in four families: paged lists by kind, the same lists
 * limited to one bucket id, folder lists delivered as MediaFolderResp, and GPS variants delivered
 * as MediaGpsResp. Every call takes the hosting FragmentActivity and a selectMap of LocalMedia
 * keyed by String. All of them return void, so callers get no Disposable to cancel them.
 */
package com.calrifen.travel.model.source;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.response.MediaFolderResp;
import com.calrifen.travel.bean.response.MediaGpsResp;
import com.calrifen.travel.bean.response.MediaResp;

import java.util.HashMap;

/**
 * 本地数据源
 */

public interface LocalMediaDataSource {
    void loadImage(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack);

    void loadVideo(FragmentActivity activity, int pageNum, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack);

    void loadMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack);

    /**
     * Adds a bucketId to the loadImage arguments; the result still comes back as a MediaResp.
     */
    void loadImageBucket(FragmentActivity activity, int pageNum, int pictureType, String bucketId, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack);

    void loadVideoBucket(FragmentActivity activity, int pageNum, String bucketId, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack);

    void loadMediaBucket(FragmentActivity activity, int pageNum, int pictureType, String bucketId, HashMap<String, LocalMedia> selectMap, CallBack<MediaResp> callBack);

    void loadImageFolder(FragmentActivity activity, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaFolderResp> callBack);

    void loadVideoFolder(FragmentActivity activity, HashMap<String, LocalMedia> selectMap, CallBack<MediaFolderResp> callBack);

    /**
     * pictureType 1 or 4 loads the image folders and 2 the video folders; any other value never
     * calls callBack.
     */
    void loadMediaFolder(FragmentActivity activity, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaFolderResp> callBack);

    /**
     * GPS variant of loadImage with the same arguments, but the callback receives a MediaGpsResp.
     */
    void loadGPSImage(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack);

    void loadGPSVideo(FragmentActivity activity, int pageNum, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack);

    void loadGPSMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack);

}
