/*
 * Profile operations: reading the stored LoginUserRo, saving profile fields from a UserInfoParam,
 * and setting the head image from a file path.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.SetHeadImgResp;
import com.calrifen.travel.bean.upload.UserInfoParam;

import io.reactivex.disposables.Disposable;

public interface PersonalMsgDataSource {
    Disposable searchLoginUser(CallBack<LoginUserRo> callBack);
    //保存提交信息
    Disposable saveUserInfo(UserInfoParam param, CallBack<BaseResponse<String>> callBack);

    /**
     * The image is given as a path string, and the reply arrives as a SetHeadImgResp.
     */
    Disposable saveHeadImage(String file_path, CallBack<SetHeadImgResp> callBack);
}
