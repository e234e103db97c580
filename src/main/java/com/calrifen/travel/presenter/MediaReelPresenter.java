/*
 * Presenter that loads pages of local media of one picture type, with no folder filter, through
 * LocalMediaModel.loadMedia. The page, more-page flag and items go to showMedia, and a failure
 * shows the empty view. No Disposable is returned or stored here.
 */
package com.calrifen.travel.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.response.MediaResp;
import com.calrifen.travel.contract.MediaReelContract;
import com.calrifen.travel.model.LocalMediaModel;

import java.util.HashMap;

/**
 * 视光谱
 */

public class MediaReelPresenter extends BasePresenter<MediaReelContract.View> implements MediaReelContract.Presenter{

	private LocalMediaModel mLocalMediaModel;

	public MediaReelPresenter(MediaReelContract.View view) {
		attachView(view);
		mLocalMediaModel = new LocalMediaModel();
	}

	@Override
	public void loadMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> list) {
		mLocalMediaModel.loadMedia(activity, page, pictureType, list, new CallBack<MediaResp>() {
			@Override
			public void onSuccess(MediaResp mediaResp) {
				if (isViewAttached()){
					getView().showMedia(mediaResp.getPage(), mediaResp.isMorePage(), mediaResp.getList());
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (isViewAttached()){
					getView().showEmptyView();
				}
			}
		});
	}
}
