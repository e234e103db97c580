/*
 * Loads the area and city lists for a city-exploration screen through ExploreCityModel and hands
 * them to ExploreCityContract.View. getArea fetches top-level areas in groups, getCity fetches the
 * cities under one chosen area, and searchArea runs a keyword search. Area and city replies are
 * tagged with a type and routed to the view's china or overseas methods by that type string. Every
 * callback checks isViewAttached before touching the view, because replies arrive after the
 * request returns and the view may have detached by then.
 */
package com.calrifen.travel.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.AreaBean;
import com.calrifen.travel.bean.CityBean;
import com.calrifen.travel.bean.GetAreaBean;
import com.calrifen.travel.bean.GetBusinessCityBean;
import com.calrifen.travel.contract.ExploreCityContract;
import com.calrifen.travel.model.ExploreCityModel;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreCityPresenter  extends BasePresenter<ExploreCityContract.View> implements ExploreCityContract.Presenter{

    /**
     * Created once in the constructor and shared by all three requests. Each call passes the
     * presenter's getName() as its first argument.
     */
    private ExploreCityModel mModel;
    public ExploreCityPresenter(ExploreCityContract.View view) {
        attachView(view);
        mModel = new ExploreCityModel();
    }

    @Override
    public void getArea() {
        mModel.getArea(getName(), new CallBack<BaseResponse<List<GetAreaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GetAreaBean>> response) {
                if (GeneralUtils.isNotNull(response.getResult())){
                    // Each group carries its own type and sub_type. These are copied onto every
                    // AreaBean in the group, so a later getCity call can read the type straight
                    // from the bean it is given.
                    for (GetAreaBean getAreaBean : response.getResult()){
                        if (GeneralUtils.isNotNull(getAreaBean.getData())){
                            List<MultiItemEntity> dataList = new ArrayList<>();
                            for (AreaBean areaBean : getAreaBean.getData()){
                                areaBean.setSub_type(getAreaBean.getSub_type());
                                areaBean.setType(getAreaBean.getType());
                                dataList.add(areaBean);
                            }
                            // Groups whose type is neither "china" nor "overseas" are built but
                            // never shown. Two groups of the same type each make their own show
                            // call, in the order they appear in the result.
                            if (getAreaBean.getType().equals("china") && isViewAttached()){
                                getView().showChina(dataList);
                            }else if (getAreaBean.getType().equals("overseas") && isViewAttached()){
                                getView().showOverseas(dataList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                if (isViewAttached()) getView().showMessage(errorMassage);
            }
        });
    }

    @Override
    public void getCity(AreaBean areaBean, int position) {
        mModel.getCity(getName(), areaBean.getType(), areaBean.getP_id(), new CallBack<BaseResponse<GetBusinessCityBean>>() {
            @Override
            public void onSuccess(BaseResponse<GetBusinessCityBean> response) {
                if (GeneralUtils.isNotNull(response.getResult().getList())){
                    List<CityBean> dataList = new ArrayList<>();
                    //如果名称不包含“市”，那么加入实体类自己
                    if (!areaBean.getName().contains("市")){
                        CityBean cityBean = new CityBean();
                        cityBean.setName(areaBean.getName());
                        cityBean.setName_en(areaBean.getName_en());
                        cityBean.setType(areaBean.getType());
                        cityBean.setSub_type(areaBean.getSub_type());
                        cityBean.setP_id(areaBean.getP_id());
                        cityBean.setTk(areaBean.getTk());
                        cityBean.setLng(areaBean.getLng());
                        cityBean.setLat(areaBean.getLat());
                        dataList.add(cityBean);
                    }

                    // Server cities take the reply's type and sub_type. The routing below,
                    // however, uses the type of the tapped areaBean, not the reply's type.
                    for (CityBean cityBean : response.getResult().getList()){
                        cityBean.setType(response.getResult().getType());
                        cityBean.setSub_type(response.getResult().getSub_type());
                    }
                    //加入web端返回的实体类
                    dataList.addAll(response.getResult().getList());
                    // position is passed back to the view unchanged, alongside the combined list.
                    if (areaBean.getType().equals("china") && isViewAttached()){
                        getView().showSubChina(dataList, position);
                    }else if (areaBean.getType().equals("overseas") && isViewAttached()){
                        getView().showSubOverseas(dataList, position);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                if (isViewAttached()) getView().showMessage(errorMassage);
            }
        });
    }

    @Override
    public void searchArea(String type, String keyword) {
        mModel.searchArea(getName(), type, keyword, new CallBack<BaseResponse<List<AreaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AreaBean>> response) {
                if (GeneralUtils.isNotNull(response.getResult()) && isViewAttached()){
                    // The result is copied into a raw ArrayList, and the caller's type argument is
                    // returned with it. A null result shows nothing and sends no empty-state call.
                    ArrayList areaBeans = new ArrayList<>(response.getResult());
                    getView().showSearchArea(areaBeans, type);
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                if (isViewAttached())getView().showMessage(errorMassage);
            }
        });
    }
}
