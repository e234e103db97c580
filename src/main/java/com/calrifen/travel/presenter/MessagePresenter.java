/*
 * Presenter that fetches message counts from GetMessageModel and shows them on the view. A null
 * result is ignored and failures are dropped silently, so the view keeps whatever counts it showed
 * before. The request's Disposable goes into mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MsgCountBean;
import com.calrifen.travel.contract.MessageContract;
import com.calrifen.travel.model.GetMessageModel;

import io.reactivex.disposables.Disposable;

/**
 * 消息列表
 */

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter{

	private GetMessageModel mGetMessageModel;

	public MessagePresenter(MessageContract.View view) {
		attachView(view);
		mGetMessageModel = new GetMessageModel();
	}

	@Override
	public void getMessageCount() {
		Disposable disposable = mGetMessageModel.getMessageCount(new CallBack<BaseResponse<MsgCountBean>>() {
			@Override
			public void onSuccess(BaseResponse<MsgCountBean> response) {
				if (isViewAttached() && response.getResult() != null){
					getView().showMessageCount(response.getResult());
				}
			}

			@Override
			public void onFailure(int code, String message) {
			}
		});
		mCompositeDisposable.add(disposable);
	}
}
