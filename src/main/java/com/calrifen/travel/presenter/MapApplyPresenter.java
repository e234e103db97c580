/*
 * Presenter that asks MapApplyModel which step of the map application a post has reached.
 * checkMapStep sends the post id with the stored user id and token, passes the result to
 * showMapStep or the failure message to showMessage, and registers the request's Disposable in
 * mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CheckMapResp;
import com.calrifen.travel.bean.upload.CheckMapStepParam;
import com.calrifen.travel.contract.MapApplyContract;
import com.calrifen.travel.model.MapApplyModel;

import io.reactivex.disposables.Disposable;

/**
 * 地图申请
 */

public class MapApplyPresenter extends BasePresenter<MapApplyContract.View> implements MapApplyContract.Presenter{
	private MapApplyModel mMapApplyModel;

	public MapApplyPresenter(MapApplyContract.View view) {
		attachView(view);
		mMapApplyModel = new MapApplyModel();
	}

	@Override
	public void checkMapStep(String postId) {
		CheckMapStepParam param = new CheckMapStepParam();
		param.setPost_id(postId);
		param.setUser_id(VSApplication.getUserId_2());
		param.setToken(VSApplication.getUserToken());
		Disposable disposable = mMapApplyModel.checkMapStep(param, new CallBack<BaseResponse<CheckMapResp>>() {
			@Override
			public void onSuccess(BaseResponse<CheckMapResp> response) {
				if (isViewAttached()){
					// No null check is made on the result here; the view receives whatever the
					// response carries.
					getView().showMapStep(response.getResult());
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (isViewAttached()){
					getView().showMessage(message);
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}
}
