/*
 * Presenter that lets a media picker browse device media by folder through LocalMediaModel.
 * loadMediaFolder fetches the folder list for a media type. loadMediaBucket fetches one page of
 * items inside a given bucket id. Both pass the caller's LocalMedia map on to the model and show
 * the empty view on any failure. The model calls here return no Disposable, so nothing is added to
 * mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.response.MediaFolderResp;
import com.calrifen.travel.bean.response.MediaResp;
import com.calrifen.travel.contract.MediaFolderContract;
import com.calrifen.travel.model.LocalMediaModel;

import java.util.HashMap;

public class MediaFolderPresenter extends BasePresenter<MediaFolderContract.View> implements MediaFolderContract.Presenter{

	private LocalMediaModel mLocalMediaModel;

	public MediaFolderPresenter(MediaFolderContract.View view) {
		attachView(view);
		mLocalMediaModel = new LocalMediaModel();
	}

	@Override
	public void loadMediaFolder(FragmentActivity activity, int type, HashMap<String, LocalMedia> list) {
		mLocalMediaModel.loadMediaFolder(activity, type, list, new CallBack<MediaFolderResp>() {
			@Override
			public void onSuccess(MediaFolderResp mediaFolderResp) {
				if (isViewAttached()){
					getView().showMediaFolder(mediaFolderResp.getList());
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

	@Override
	public void loadMediaBucket(FragmentActivity activity, int page, int pictureType, String bucketId, HashMap<String, LocalMedia> list) {
		mLocalMediaModel.loadMediaBucket(activity, page, pictureType, bucketId, list, new CallBack<MediaResp>() {
			@Override
			public void onSuccess(MediaResp mediaResp) {
				if (isViewAttached()){
					// The model's page number and more-page flag are passed through, so the view
					// can decide whether to ask for the next page.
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
