/*
 * Presenter for the step where the company and contact details of the map application are entered.
 * compressImage compresses one picture and routes the result by index to the banner callback or
 * the licence callback. saveMapInfo checks the form, compares it with the saved CheckMapBean,
 * requires the confirmation flag, and only then posts a SaveMapParam through MapApplyModel.
 * Validation stops at the first empty field with a single prompt, so the user fixes fields in the
 * order they are checked. The save request's Disposable joins mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckMapBean;
import com.calrifen.travel.bean.upload.SaveMapParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.MapStepUploadContract;
import com.calrifen.travel.model.MapApplyModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

/**
 * 上传信息
 */

public class MapStepUploadPresenter extends BasePresenter<MapStepUploadContract.View> implements MapStepUploadContract.Presenter{
	private MapApplyModel mMapApplyModel;

	public MapStepUploadPresenter(MapStepUploadContract.View view) {
		attachView(view);
		mMapApplyModel = new MapApplyModel();
	}

	@Override
	public void compressImage(String path, int index) {
		// Without a path the user is prompted and nothing is compressed.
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
							// index 1 is the top image and index 2 the business licence. Any other
							// value makes no callback, so the view is told nothing.
							switch (index){
								case 1:
									getView().compressTopImageSuccess(file);
									break;
								case 2:
									getView().compressLicenseSuccess(file);
									break;
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						if (isViewAttached()){
							getView().showMessage(R.string.hotel_create_compress_error_tips);
						}
					}
				}).launch();
	}

	@Override
	public void saveMapInfo(CheckMapBean bean, String topicImgPath, String introText, String companyName, String companyAddress,
							String companyTelephone, String companyWX, String licenseImgPath, String licenseId, String contactName,
							String contactTelephone, String contactAddress, String postId, boolean check) {
		// Fields are checked in form order, starting with the top image. The first empty one shows
		// its prompt and ends the call. companyWX is the only text field that is not required.
		if (GeneralUtils.isNull(topicImgPath) && isViewAttached()){
			getView().showMessage("请上传图片");
			return;
		}

		if (GeneralUtils.isNull(introText) && isViewAttached()){
			getView().showMessage("请填写企业简介");
			return;
		}

		if (GeneralUtils.isNull(companyName) && isViewAttached()){
			getView().showMessage("请填写企业名称");
			return;
		}

		if (GeneralUtils.isNull(companyAddress) && isViewAttached()){
			getView().showMessage("请填写企业地址");
			return;
		}

		if (GeneralUtils.isNull(companyTelephone) && isViewAttached()){
			getView().showMessage("请填写企业电话");
			return;
		}

		if (GeneralUtils.isNull(licenseImgPath) && isViewAttached()){
			getView().showMessage("请上传营业执照");
			return;
		}

		if (GeneralUtils.isNull(licenseId) && isViewAttached()){
			getView().showMessage("请填写统一社会信用代码");
			return;
		}

		if (GeneralUtils.isNull(contactName) && isViewAttached()){
			getView().showMessage("请填写联系人姓名");
			return;
		}

		if (GeneralUtils.isNull(contactTelephone) && isViewAttached()){
			getView().showMessage("请填写联系人电话");
			return;
		}

		if (GeneralUtils.isNull(contactAddress) && isViewAttached()){
			getView().showMessage("请填写通讯联系地址");
			return;
		}

		// Compares each field with the saved bean; if all eleven match, nothing is sent.
		if (bean.getBanner().equals(topicImgPath)
				&& bean.getCom_desc().equals(introText)
				&& bean.getCom_name().equals(companyName)
				&& bean.getAddress().equals(companyAddress)
				&& bean.getMobile().equals(companyTelephone)
				&& companyWX.equals(bean.getWeixin())
				&& bean.getBus_license().equals(licenseImgPath)
				&& bean.getBus_license_code().equals(licenseId)
				&& bean.getMain_name().equals(contactName)
				&& bean.getMain_mobile().equals(contactTelephone)
				&& bean.getCom_address().equals(contactAddress)
				&& isViewAttached()){
			// The weixin comparison calls equals on companyWX, so a null weixin in the bean counts
			// as a change instead of throwing.
			getView().showMessage(" 没做任何修改");
			return;
		}

		// check is the user's confirmation flag. Because the change check runs first, an unchanged
		// form reports "no changes" even when it is unconfirmed.
		if (!check && isViewAttached()){
			getView().showMessage(" 请仔细核对，并确认无误");
			return;
		}

		SaveMapParam param = new SaveMapParam();
		param.setUser_id(VSApplication.getUserId_2());
		param.setToken(VSApplication.getUserToken());
		// The step is copied from the saved bean, unlike the fixed "2" used by the payment step.
		param.setStep(bean.getStep());
		param.setBanner(topicImgPath);
		param.setCom_desc(introText);
		param.setCom_name(companyName);
		param.setAddress(companyAddress);
		param.setMobile(companyTelephone);
		param.setWeixin(companyWX);
		param.setBus_license(licenseImgPath);
		param.setBus_license_code(licenseId);
		param.setMain_name(contactName);
		param.setMain_mobile(contactTelephone);
		param.setCom_address(contactAddress);
		param.setPost_id(postId);

		Disposable disposable = mMapApplyModel.saveMap(param, new CallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (isViewAttached()){
					// On success the view only gets a signal; the saved values are not sent back
					// to it.
					getView().saveMapInfoSuccess();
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
