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
     * @param token
     * @param title
     * @param list
     * @param content
     * @param location
     * @param type
     * @param checkImg
     * @param callBack
     */
    void previewPost(String token, String title, List<String> list, List<LocalMedia> content, String location, String type, boolean checkImg, PublishNormalModel.PreviewCallBack callBack);
}
