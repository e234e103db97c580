/*
 * Collects the hotel profile form into a HotelSaveParam and submits it through
 * HotelModel.saveHotel. The form holds phone parts, star rating, opening year, floors,
 * description, postcode and four checkbox groups of options. Each checkbox group is reduced to the
 * comma-joined names of its checked options. The step flag is not sent; it is passed back
 * unchanged to saveHotelSuccess. Errors from the server are shown as messages.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.upload.HotelSaveParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.HotelPublishContract;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HotelPublishPresenter extends BasePresenter<HotelPublishContract.View> implements HotelPublishContract.Presenter  {

    private HotelModel mHotelModel;

    public HotelPublishPresenter(HotelPublishContract.View view) {
        attachView(view);
        mHotelModel = new HotelModel();
    }

    /**
     * The three phone parts are joined with hyphens, so "1", "2" and "3" become "1-2-3".
     */
    @Override
    public void saveHotelInfo(String tel_cnt,String tel_area,String tel_num,String star,String yearTime,String floor,String url,List<OptionBean> hotels,List<OptionBean> services,List<OptionBean> rooms,List<OptionBean> activities,String postcode,boolean step) {
        if ((GeneralUtils.isNull(tel_cnt)||GeneralUtils.isNull(tel_area)||GeneralUtils.isNull(tel_num))&&isViewAttached()){
            getView().showMessage(R.string.hotel_create_phone_tips);
            return;
        }
        HotelSaveParam param = new HotelSaveParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setTel(tel_cnt+"-"+tel_area+"-"+tel_num);
        param.setStar(star);
        param.setOpening_time(yearTime);
        param.setFloors(floor);
        param.setHoteldesc(url);

        if(GeneralUtils.isNotNull(hotels)){
            List<String> hotel_list = new ArrayList<>();
            for(OptionBean bean:hotels){
                if(bean.getChecked()==1) hotel_list.add(bean.getName());
            }
            // List.toString gives "[a, b]"; removing the brackets and every space gives "a,b".
            // This also removes spaces inside option names. A group with nothing checked becomes
            // an empty string, while a group that fails GeneralUtils.isNotNull leaves its field
            // unset. The three blocks below use the same steps.
            param.setHotel_facilities(hotel_list.toString().replace("[","").replace("]","").replace(" ",""));
        }
        if(GeneralUtils.isNotNull(services)){
            List<String> service_list = new ArrayList<>();
            for(OptionBean bean:services){
                if(bean.getChecked()==1) service_list.add(bean.getName());
            }
            param.setHotel_service(service_list.toString().replace("[","").replace("]","").replace(" ",""));
        }

        if(GeneralUtils.isNotNull(rooms)){
            List<String> room_list = new ArrayList<>();
            for(OptionBean bean:rooms){
                if(bean.getChecked()==1) room_list.add(bean.getName());
            }
            param.setRoom_facilities(room_list.toString().replace("[","").replace("]","").replace(" ",""));
        }

        if(GeneralUtils.isNotNull(activities)){
            List<String> activity_list = new ArrayList<>();
            for(OptionBean bean:activities){
                if(bean.getChecked()==1) activity_list.add(bean.getName());
            }
            param.setActivity_facilities(activity_list.toString().replace("[","").replace("]","").replace(" ",""));
        }

        param.setPostcode(postcode);
        Disposable disposable = mHotelModel.saveHotel(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A success callback is not enough on its own. The response code must also equal
                // RetrofitClient.SUCCESS before saveHotelSuccess is called; any other code leads
                // to no view call.
                if(isViewAttached() && response.getCode() == RetrofitClient.SUCCESS){
                    getView().saveHotelSuccess(step);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
