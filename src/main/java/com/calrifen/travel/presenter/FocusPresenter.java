/*
 * Presenter that fills in the sub-tags of one PreTagBean. It fetches the sub-tag JSON from
 * GetTagsModel, takes the array keyed by the tag's own type, stores that array on the same bean
 * and shows the bean.
 */
package com.calrifen.travel.presenter;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.FocusContract;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONObject;

public class FocusPresenter extends BasePresenter<FocusContract.View> implements FocusContract.Presenter{
    private GetTagsModel mGetTagsModel;

    public FocusPresenter(FocusContract.View view) {
        attachView(view);
        mGetTagsModel = new GetTagsModel();
    }

    @Override
    public void getSubTags(final PreTagBean preTagBean) {
        Disposable disposable = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null){
                    // The tag's type names the JSON key, for example a type "food" reads the array
                    // under "food".
                    String tagStr = object.optString(preTagBean.getType());
                    ArrayList<PreTagBean> tagList = GsonHelper.toType(tagStr, new TypeToken<ArrayList<PreTagBean>>(){}.getType());
                    // The bean is changed in place and is shown even when no sub-tags were parsed,
                    // keeping whatever it held before; a null object or a failure shows nothing.
                    if (GeneralUtils.isNotNull(tagList)){
                        preTagBean.setSubTag(tagList);
                    }
                    if (isViewAttached())
                        getView().showSubTag(preTagBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
