/*
 * Fetches area, city, scope, airport and hotel-city data from the search service and hands each
 * reply to a caller-supplied CallBack. Every method builds request parameters, passes them through
 * RetrofitUtil.getParams to a SearchServer proxy from the shared RetrofitClient, runs the call on
 * the RxJava IO scheduler and observes it on the Android main thread, so CallBack methods run on
 * the UI thread. The returned Disposable is the observer itself, and disposing it lets a caller
 * drop a reply it no longer needs. There are two reply styles: getArea, getCity and searchArea
 * pass the whole BaseResponse on, while the other methods unwrap its result and turn a missing
 * result into a failure.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AreaBean;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.GetAreaBean;
import com.calrifen.travel.bean.bean.GetCityBean;
import com.calrifen.travel.bean.response.CityResp;
import com.calrifen.travel.bean.upload.HotelCityParam;
import com.calrifen.travel.bean.upload.ScopeParam;
import com.calrifen.travel.bean.upload.SearchCityParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.CityDataSource;
import com.calrifen.travel.netapi.SearchServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Has no fields, and each method creates its own SearchServer proxy and observer, so no call
 * depends on another having run first.
 */
public class CityModel implements CityDataSource {
    /**
     * Sends only the stored user token and user id, wrapped in a BaseParam, and forwards the raw
     * BaseResponse, so the caller must check for itself whether the result list is present;
     * failures reported by RetrofitObserver arrive as onFailure with their code and message.
     */
    @Override
    public Disposable getArea(final CallBack<BaseResponse<List<GetAreaBean>>> callBack) {
        BaseParam param=new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        return RetrofitClient.getInstance().create(SearchServer.class).getArea(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<GetAreaBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetAreaBean>> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }


    /**
     * Sends type and pId under the keys type and p_id together with the stored token and user id;
     * HashMap accepts null values, so a null pId is still put in the map and passed on to
     * RetrofitUtil.getParams.
     */
    @Override
    public Disposable getCity(String type, String pId, final CallBack<BaseResponse<GetCityBean>> callBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("type", type);
        map.put("p_id", pId);
        return RetrofitClient.getInstance().create(SearchServer.class).getCity(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<GetCityBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<GetCityBean> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Unlike getCity, the user_id sent here is the caller's userId argument rather than the one
     * stored in VSApplication, while the token still comes from VSApplication.
     */
    @Override
    public Disposable searchArea(String userId, String type, String key, final CallBack<BaseResponse<List<AreaBean>>> callBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", userId);
        map.put("type", type);
        map.put("key", key);
        return RetrofitClient.getInstance().create(SearchServer.class).searchArea(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<AreaBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<AreaBean>> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }


    /**
     * Unwraps the reply, so the caller receives only the result list and never the BaseResponse
     * around it.
     */
    @Override
    public Disposable getScope(ScopeParam param, final CallBack<List<GetAreaBean>> callBack) {
        return RetrofitClient.getInstance().create(SearchServer.class).getScope(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<GetAreaBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<GetAreaBean>> resp) {
                        // A reply whose result is null is reported through onFailure with the
                        // server's own code and msg, so callers see an empty answer as an error;
                        // if resp itself is null, neither callback method runs.
                        if (resp != null && resp.getResult() != null) {
                            callBack.onSuccess(resp.getResult());
                        } else if(resp!=null) {
                            callBack.onFailure(resp.getCode(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Uses the same unwrapping as getScope and delivers the CityResp inside the reply; the caller
     * supplies a ready BaseParam, so any token or user id must already be set on it.
     */
    @Override
    public Disposable getAirport(BaseParam param, final CallBack<CityResp> callBack) {
        return RetrofitClient.getInstance().create(SearchServer.class).getAirport(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CityResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<CityResp> resp) {
                        if (resp != null && resp.getResult() != null) {
                            callBack.onSuccess(resp.getResult());
                        } else if(resp!=null) {
                            callBack.onFailure(resp.getCode(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Returns the matching CityBean list unwrapped; a null result becomes onFailure with the
     * server's code and msg, the same rule as getScope.
     */
    @Override
    public Disposable searchAirport(SearchCityParam param, final CallBack<List<CityBean>> callBack) {
        return RetrofitClient.getInstance().create(SearchServer.class).searchAirport(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<CityBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CityBean>> resp) {
                        if (resp != null && resp.getResult() != null) {
                            callBack.onSuccess(resp.getResult());
                        } else if(resp!=null) {
                            callBack.onFailure(resp.getCode(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Follows the same request-and-unwrap pattern as getAirport but calls the getHotelCity
     * endpoint, with the parameters taken from a HotelCityParam.
     */
    @Override
    public Disposable getHotelCity(HotelCityParam param, CallBack<CityResp> callBack) {
        return RetrofitClient.getInstance().create(SearchServer.class).getHotelCity(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<CityResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<CityResp> resp) {
                        if (resp != null && resp.getResult() != null) {
                            callBack.onSuccess(resp.getResult());
                        } else if(resp!=null) {
                            callBack.onFailure(resp.getCode(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    /**
     * Hotel counterpart of searchAirport: it accepts the same SearchCityParam type, and either the
     * unwrapped CityBean list or the server's code and msg reaches the caller.
     */
    @Override
    public Disposable searchHotelCity(SearchCityParam param, CallBack<List<CityBean>> callBack) {
        return RetrofitClient.getInstance().create(SearchServer.class).searchHotelCity(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<CityBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CityBean>> resp) {
                        if (resp != null && resp.getResult() != null) {
                            callBack.onSuccess(resp.getResult());
                        } else if(resp!=null) {
                            callBack.onFailure(resp.getCode(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code,String  message) {
                        callBack.onFailure(code,message);
                    }
                });
    }
}
