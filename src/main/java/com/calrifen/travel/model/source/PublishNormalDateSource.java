package com.calrifen.travel.model.source;

import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.model.PublishNormalModel;

import java.util.List;

/**
 * Builds a preview of a normal post before it is published.
 */
public interface PublishNormalDateSource {

    /**
     * 预览数据
     * @param postTile
     * @param postDesc
     * @param postTags
     * @param media
     * @param audioPath
     * @param artLink
     * @param isHide
     * @param callBack
     */
    void previewPost(String postTile, String postDesc, List<String> postTags, List<LocalMedia> media, String audioPath, String artLink, boolean isHide, PublishNormalModel.PreviewCallBack callBack);
}
