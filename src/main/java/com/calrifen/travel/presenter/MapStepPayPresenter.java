/*
 * Presenter for the payment step of the map application. compressImage compresses a chosen image
 * with Luban into the shared compress cache directory and gives the output path to the view.
 * mapStepPay then submits step "2" with either an image path as the voucher or an order number,
 * chosen by index. Results and errors reach the view only while it is attached. Only the payment
 * request's Disposable is kept in mCompositeDisposable; the compression job is started with launch
 * and is not stored there.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckMapBean;
import com.calrifen.travel.bean.upload.MapPayParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.MapStepPayContract;
import com.calrifen.travel.model.MapApplyModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

/**
 * 支付
 */

public class MapStepPayPresenter extends BasePresenter<MapStepPayContract.View> implements MapStepPayContract.Presenter{
	private MapApplyModel mMapApplyModel;

	public MapStepPayPresenter(MapStepPayContract.View view) {
		attachView(view);
		mMapApplyModel = new MapApplyModel();
	}

	@Override
	public void compressImage(String path, int index) {
		// A missing path stops here with a prompt, and no compression is started.
		if (GeneralUtils.isNull(path)){
			if (isViewAttached()){
				getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.travels_choose_no_cover));
			}
			return;
		}

		String cachePath = FileStorageManager.getInstance().getImageCompressPath();
		Luban.with(VSApplication.getInstance())
				.load(path)
				.ignoreBy(2248)
				.setTargetDir(cachePath)
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String file) {
						LogUtils.show(getName(), "compress onSuccess : " + file);
						if (isViewAttached()){
							getView().compressSuccess(file);
						}
					}

					@Override
					public void onError(Throwable e) {
						// Compression errors are printed and reported to the view as a message.
						e.printStackTrace();
						if (isViewAttached()){
							getView().showMessage(R.string.hotel_create_compress_error_tips);
						}
					}
				}).launch();
	}

	@Override
	public void mapStepPay(CheckMapBean bean, String tbOrderId, String orderImgPath, String postId, int index) {
		MapPayParam param = new MapPayParam();
		param.setUser_id(VSApplication.getUserId_2());
		param.setToken(VSApplication.getUserToken());
		param.setStep("2");
		param.setPost_id(postId);
		// index picks the proof. With 1 the image path is sent as the voucher and tb_order_no is
		// empty. With 2 the order number is sent and the voucher is empty. Any other value sends
		// both fields empty.
		param.setVoucher(index == 1 ? orderImgPath : "");
		param.setTb_order_no(index == 2 ? tbOrderId : "");

		Disposable disposable = mMapApplyModel.mapStepPay(param, new CallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (isViewAttached()){
					// The same index is passed back, so the view knows which kind of proof was
					// accepted.
					getView().pauSuccess(index);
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
