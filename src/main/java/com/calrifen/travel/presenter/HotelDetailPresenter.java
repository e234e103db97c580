/*
 * Presenter for a hotel's detail page. getHotelDetail requests one hotel by id through HotelModel
 * and splits the answer into a map marker, an image list and the text details. These go to the
 * HotelDetailContract.View in that order.
 */
package com.calrifen.travel.presenter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.upload.HotelDetailParam;
import com.calrifen.travel.contract.HotelDetailContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HotelDetailPresenter extends BasePresenter<HotelDetailContract.View>
        implements HotelDetailContract.Presenter {

    private HotelModel mHotelModel;

    public HotelDetailPresenter(HotelDetailContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    @Override
    public void getHotelDetail(String hotelId) {
        HotelDetailParam param = new HotelDetailParam();
        param.setHotel_id(hotelId);
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());

        Disposable disposable = mHotelModel.getHotelDetail(param, new CallBack<HotelDetailBean>() {
            @Override
            public void onSuccess(HotelDetailBean result) {
                // A marker is built only when both coordinates are present; they are used as
                // returned, with no coordinate conversion, and must parse as doubles.
                if(GeneralUtils.isNotNull(result.getLat()) && GeneralUtils.isNotNull(result.getLng()))
                {
                    LatLng latLng = new LatLng(Double.parseDouble(result.getLat()),
                            Double.parseDouble(result.getLng()));
                    MarkerOptions markerOption = new MarkerOptions();
                    // Anchored at bottom centre (0.5, 1.0), so the tip of the pin image sits on
                    // the hotel's point.
                    markerOption.draggable(true)
                            .anchor(0.5f, 1.0f)
                            .position(latLng);
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.map_others_marker));
                    if (isViewAttached()) {
                        getView().showHotelMap(markerOption);
                    }
                }

                // Each picture URL becomes a PostMediaBean of type "photo"; the list is sent only
                // when GeneralUtils.isNotNull accepts getPics().
                if(GeneralUtils.isNotNull(result.getPics())){
                    ArrayList<PostMediaBean> mediaBeans = new ArrayList<>();
                    for(String photo : result.getPics()){
                        PostMediaBean bean = new PostMediaBean();
                        bean.setImageUrl(photo);
                        bean.setType("photo");
                        mediaBeans.add(bean);
                    }
                    if(isViewAttached()){
                        getView().showHotelImage(mediaBeans);
                    }
                }

                // The details are shown last, whether or not a marker or images were sent.
                if(isViewAttached()){
                    getView().showHotelMsg(result);
                }
            }

            // Failures are ignored; the page keeps whatever it showed before.
            @Override
            public void onFailure(int error, String msg) {

            }
        });

        mCompositeDisposable.add(disposable);
    }
}
