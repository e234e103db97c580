/*
 * Presenter for a paged post feed. It builds a MainPostParam from the stored user token and id,
 * the tag bean and the request options, asks MainPageModel for the list, and hands the result to
 * the view. Requests are made only for page 1 or when rsType is "new"; any other page tells the
 * view that loading has ended. Each request's Disposable is added to mCompositeDisposable, and
 * every callback checks isViewAttached before it touches the view.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.response.MainPostResp;
import com.calrifen.travel.bean.upload.MainPostParam;
import com.calrifen.travel.contract.MainReelContract;
import com.calrifen.travel.model.MainPageModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.List;

/**
 * 首页
 */

public class MainReelPresenter extends BasePresenter<MainReelContract.View> implements MainReelContract.Presenter{

	private MainPageModel mMainPageModel;

	public MainReelPresenter(MainReelContract.View view) {
		attachView(view);
		mMainPageModel = new MainPageModel();
	}

	@Override
	public void getPostList(PreTagBean bean, String rsType, String postId, int type, int page) {
		// For example, page 2 with an rsType other than "new" skips the network and calls
		// loadMoreEnd. rsType must not be null, because equals is called on it.
		if (page == 1 || rsType.equals("new")){
			MainPostParam param = new MainPostParam();
			param.setToken(VSApplication.getUserToken());
			param.setUser_id(VSApplication.getUserId_2());
			param.setTags(bean.getTag());
			param.setType(bean.getType());
			param.setRs_type(rsType);
			param.setPost_id(postId);
			param.setCountclick(type);
			Disposable disposable = mMainPageModel.getIndexList(param, new CallBack<MainPostResp>() {
				@Override
				public void onSuccess(MainPostResp resp) {
					// A null or empty result list is not shown, but the refresh and load-more
					// indicators are still finished below either way.
					if (isViewAttached() && GeneralUtils.isNotNull((Collection) resp.getResult())){
						getView().showPostList((List) resp.getResult() ,resp.getMethod(), resp.getMore_page(), rsType);
					}
					if (isViewAttached()){
						getView().finishRefresh();
						getView().finishLoadMore();
					}
				}

				@Override
				public void onFailure(int code, String message) {
					if (isViewAttached()){
						getView().finishRefresh();
						getView().finishLoadMore();
					}
				}
			});

			mCompositeDisposable.add(disposable);
		}else {
			if (isViewAttached()){
				getView().loadMoreEnd();
			}
		}
	}
}
