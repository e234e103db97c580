/*
 * Declares saving a company banner from a local file path and saving the company's details. Each
 * is asynchronous, with a CallBack and a returned Disposable.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.BannerResp;
import com.calrifen.travel.bean.upload.CompanyParam;

import io.reactivex.disposables.Disposable;

public interface CompanyInfoDataSource {

    //保存banner图
    Disposable saveBanner(String filePath, final CallBack<BannerResp> callBack);

    //保存企业信息到服务器
    Disposable saveCompanyInfo(CompanyParam param, CallBack<BaseResponse> callBack);
}
