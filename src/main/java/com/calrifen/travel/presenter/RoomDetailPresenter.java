/*
 * Requests the details of one room through HotelModel, using the current user's id and token. The
 * view then gets the room's pictures as a list of media beans, followed by the full response.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.RoomDetailBean;
import com.calrifen.travel.bean.upload.RoomParam;
import com.calrifen.travel.contract.RoomDetailContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RoomDetailPresenter extends BasePresenter<RoomDetailContract.View> implements RoomDetailContract.Presenter {

    //酒店数据Model
    private HotelModel mHotelModel;

    public RoomDetailPresenter(RoomDetailContract.View view) {
        super();
        attachView(view);
        mHotelModel = new HotelModel();
    }

    /**
     * 获取房间详情
     */
    @Override
    public void getRoomDetail(String roomId) {
        RoomParam param = new RoomParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        param.setRoom_id(roomId);
        Disposable disposable = mHotelModel.getRoomDetail(param, new CallBack<RoomDetailBean>() {
            @Override
            public void onSuccess(RoomDetailBean response) {
                // Each picture URL becomes one PostMediaBean of type "photo", in order; three URLs
                // give the view three beans in the same sequence.
                ArrayList<PostMediaBean> images = new ArrayList<>();
                // With no pics, showRoomImage is skipped, but showRoomMsg below still runs.
                if (GeneralUtils.isNotNull(response.getPics())) {
                    for (String url:response.getPics()) {
                        PostMediaBean bean = new PostMediaBean();
                        bean.setImageUrl(url);
                        bean.setType("photo");
                        images.add(bean);
                    }
                    if (isViewAttached()) {
                        getView().showRoomImage(images);
                    }
                }
                if (isViewAttached()) {
                    getView().showRoomMsg(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
