package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：上传足迹参数
 * 只带 token 和 user_id
 */
public class CollectAreaParam extends BaseParam {

}
