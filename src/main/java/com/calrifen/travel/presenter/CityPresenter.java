/*
 * Fetches the area hierarchy for a place picker and routes each group to the view's China or
 * overseas lists. getArea loads top-level groups and stamps each area with its group's type and
 * sub_type. getCity expands one tapped area into its children, sometimes with the area itself in
 * front. searchArea and getScope return other listings, and saveSearchKeyword stores a query
 * through SearchModel. Each network call is registered in the inherited mCompositeDisposable, and
 * the view is called only while isViewAttached() is true.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AreaBean;
import com.calrifen.travel.bean.bean.GetAreaBean;
import com.calrifen.travel.bean.bean.GetCityBean;
import com.calrifen.travel.bean.upload.ScopeParam;
import com.calrifen.travel.contract.CityContract;
import com.calrifen.travel.model.CityModel;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CityPresenter extends BasePresenter<CityContract.View> implements CityContract.Presenter {
    private CityModel mModel;
    private SearchModel mSearchModel;
    public CityPresenter(CityContract.View view) {
        attachView(view);
        mModel = new CityModel();
        mSearchModel=new SearchModel();
    }

    @Override
    public void getArea() {
        Disposable disposable = mModel.getArea(new CallBack<BaseResponse<List<GetAreaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GetAreaBean>> response) {
                // If the result fails GeneralUtils.isNotNull, nothing reaches the view, not even
                // an empty list.
                if (GeneralUtils.isNotNull(response.getResult())) {
                    for(GetAreaBean getAreaBean:response.getResult()){
                        if(GeneralUtils.isNotNull(getAreaBean.getData())){
                            //给subType和type赋值
                            for(AreaBean areaBean:getAreaBean.getData()){
                                areaBean.setSub_type(getAreaBean.getSub_type());
                                areaBean.setType(getAreaBean.getType());
                            }
                            // Routing compares the group's type with the lowercase strings "china"
                            // and "overseas"; a group of any other type is stamped but never
                            // shown.
                            if(getAreaBean.getType().equals("china")){
                                if(isViewAttached()){
                                    getView().showChina(getAreaBean.getData());
                                }
                            }else if (getAreaBean.getType().equals("overseas")){
                                if(isViewAttached()){
                                    getView().showOverseas(getAreaBean.getData());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getCity(AreaBean areaBean,int position,boolean is_explore) {
        // The request is keyed on the tapped area's type and p_id. position is passed unchanged to
        // showSubChina or showSubOverseas.
        Disposable disposable=mModel.getCity(areaBean.getType(),areaBean.getP_id(), new CallBack<BaseResponse<GetCityBean>>() {
            @Override
            public void onSuccess(BaseResponse<GetCityBean> response) {
                if(GeneralUtils.isNotNull(response.getResult().getList())){
                    List<AreaBean> areaBeanList=new ArrayList<>();
                    // When not exploring, the tapped area becomes its own first choice unless its
                    // name contains 市 or one of the six place names listed. For example, with
                    // is_explore false, a name with none of these markers and three child names
                    // gives a list of four, with the parent copy first; a name containing 市 gives
                    // just the three children.
                    if(!is_explore&&!areaBean.getName().contains("市")&&!areaBean.getName().contains("香港")&&!areaBean.getName().contains("澳门")
                                &&!areaBean.getName().contains("北京")&&!areaBean.getName().contains("天津")&&!areaBean.getName().contains("上海")
                                &&!areaBean.getName().contains("重庆")){
                        // The list gets a separate AreaBean that carries only name, type, sub_type
                        // and p_id, rather than the passed-in areaBean itself.
                        AreaBean parentCopy=new AreaBean();
                        parentCopy.setName(areaBean.getName());
                        parentCopy.setType(areaBean.getType());
                        parentCopy.setSub_type(areaBean.getSub_type());
                        parentCopy.setP_id(areaBean.getP_id());
                        areaBeanList.add(parentCopy);
                    }
                    for(String name:response.getResult().getList()){
                        // Each child takes type and sub_type from the response and gets no p_id.
                        AreaBean child=new AreaBean();
                        child.setName(name);
                        child.setSub_type(response.getResult().getSub_type());
                        child.setType(response.getResult().getType());
                        areaBeanList.add(child);
                    }
                    // Routing uses the tapped area's type, not the type the response gives the
                    // children.
                    if(areaBean.getType().equals("china")){
                        if(isViewAttached()){
                            getView().showSubChina(areaBeanList,position);
                        }
                    }else if(areaBean.getType().equals("overseas")) {
                        if(isViewAttached()){
                            getView().showSubOverseas(areaBeanList,position);
                        }
                    }

                }else{
                    if(isViewAttached()){
                        //无二级地点
                        getView().noSubArea(areaBean);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void searchArea(String search_txt,String ars_type,String sub_type) {
        Disposable disposable=mModel.searchArea(search_txt, ars_type,sub_type, new CallBack<BaseResponse<List<AreaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AreaBean>> response) {
                // An empty or missing result makes no view call.
                if(GeneralUtils.isNotNull(response.getResult())){
                    if(isViewAttached()){
                        // The result is copied into a new ArrayList and passed to the view
                        // together with ars_type.
                        List<AreaBean> areaBeanList=new ArrayList<>(response.getResult());
                        getView().showSearchArea(areaBeanList,ars_type);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveSearchKeyword(String type,String keyword) {
        // Runs directly on SearchModel, with no callback and no Disposable.
        mSearchModel.saveSearchKeyword(type,keyword);
    }

    @Override
    public void getScope(String ids) {
        // The keyword field carries the ids string as given, along with the current user's token
        // and id from VSApplication.
        ScopeParam scopeParam=new ScopeParam();
        scopeParam.setKeyword(ids);
        scopeParam.setToken(VSApplication.getUserToken());
        scopeParam.setUser_id(VSApplication.getUserId_2());
        // This callback receives the list itself, not a BaseResponse wrapper.
        Disposable disposable=mModel.getScope(scopeParam, new CallBack<List<GetAreaBean>>() {
            @Override
            public void onSuccess(List<GetAreaBean> list) {
                for (GetAreaBean getAreaBean:list) {
                    if(GeneralUtils.isNotNull(getAreaBean.getData())){
                        // Unlike getArea, these groups are routed by getName_en, matching "China"
                        // with a capital C and lowercase "overseas". Their areas are not stamped
                        // with type or sub_type.
                        if(getAreaBean.getName_en().equals("China")){
                            if(isViewAttached()){
                                getView().showChina(getAreaBean.getData());
                            }
                        }else if (getAreaBean.getName_en().equals("overseas")){
                            if(isViewAttached()){
                                getView().showOverseas(getAreaBean.getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
