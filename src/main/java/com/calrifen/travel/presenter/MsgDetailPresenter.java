/*
 * Presenter for the message list of one type, combining a local database copy with the server.
 * getMessageFromDB reads the stored rows. getMessage then sends the first stored row's message_id
 * to the server, shows the returned rows ahead of the stored ones and saves both back through the
 * model. readMessage marks a type as read, and delSystemMsg deletes one message or all of them.
 * Every Disposable, including the nested save, goes into mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.bean.upload.MsgListParam;
import com.calrifen.travel.contract.MsgDetailContract;
import com.calrifen.travel.model.GetMessageModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MsgDetailPresenter extends BasePresenter<MsgDetailContract.View> implements MsgDetailContract.Presenter{
	private GetMessageModel mGetMessageModel;

	public MsgDetailPresenter(MsgDetailContract.View view) {
		attachView(view);
		mGetMessageModel = new GetMessageModel();
	}

	@Override
	public void getMessageFromDB(String msgType) {
		Disposable disposable = mGetMessageModel.getMessageDB(msgType, new CallBack<List<MsgDetailRo>>() {
			@Override
			public void onSuccess(List<MsgDetailRo> beans) {
				if (isViewAttached()){
					getView().showMessageFromDB(beans);
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (isViewAttached()){
					getView().showEmptyView();
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void getMessage(String msgType, List<MsgDetailRo> list) {
		// The first stored row is the anchor. With stored rows whose ids are 42 then 17, the
		// request carries "42"; an empty or null list sends "0".
		String messageId = GeneralUtils.isNotNull(list) ? list.get(0).getMessage_id() : "0";
		MsgListParam param = new MsgListParam();
		param.setToken(VSApplication.getUserToken());
		param.setUser_id(VSApplication.getUserId_2());
		param.setType(msgType);
		param.setMessage_id(messageId);
		Disposable disposable = mGetMessageModel.getMessage(param, new CallBack<BaseResponse<List<MsgDetailRo>>>() {
			@Override
			public void onSuccess(BaseResponse<List<MsgDetailRo>> response) {
				if (GeneralUtils.isNotNull(response.getResult()) && isViewAttached()){
					// Server rows come first, then the stored list. For example, 3 returned rows
					// plus 5 stored rows give 8 rows with the returned ones on top. The model
					// receives both parts separately to save them.
					List<MsgDetailRo> rows = new ArrayList<>();
					rows.addAll(response.getResult());
					rows.addAll(list);
					getView().showMessageList(rows);
					Disposable disposable = mGetMessageModel.saveMessageDB(msgType, response.getResult(), list);
					mCompositeDisposable.add(disposable);
				}else if (isViewAttached()){
					getView().showEmptyView();
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (isViewAttached()){
					// Code 1003 falls back to showing the stored rows; any other failure shows the
					// empty view.
					if (code == 1003){
						getView().showMessageList(list);
					}else {
						getView().showEmptyView();
					}
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void readMessage(String type) {
		Disposable disposable = mGetMessageModel.readMessage(type, new CallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (isViewAttached()){
					getView().readSuccess();
				}
			}

			@Override
			public void onFailure(int code, String message) {
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void delSystemMsg(String msgType, String messageId, int position) {
		Disposable disposable = mGetMessageModel.delMessage(msgType, messageId, new CallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				if (isViewAttached()){
					// The literal "ALL" as messageId means every message of the type was deleted,
					// so position is not used in that case.
					if (messageId.equals("ALL")){
						getView().delAllSystemMsg();
					}else {
						getView().delSystemMsg(position);
					}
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
