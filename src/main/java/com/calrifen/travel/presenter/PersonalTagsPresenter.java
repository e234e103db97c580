/*
 * Handles the tag-editing screen. getTags reads the shown and hidden tag lists from a Bundle under
 * "preTag" and "hideTag" and passes each list that GeneralUtils.isNotNull accepts to the view,
 * each independently of the other. syncTags sends only the tag names of both lists, with the user
 * token and id, through GetTagsModel. On success the view gets new ArrayList copies, taken when
 * the response arrives, of the lists syncTags was called with.
 */
package com.calrifen.travel.presenter;

import android.os.Bundle;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.response.SyncTagsResp;
import com.calrifen.travel.bean.upload.SyncTagParam;
import com.calrifen.travel.contract.PersonalTagsContract;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PersonalTagsPresenter extends BasePresenter<PersonalTagsContract.View> implements PersonalTagsContract.Presenter {
    private GetTagsModel mGetTagsModel;

    public PersonalTagsPresenter(PersonalTagsContract.View view) {
        attachView(view);
        mGetTagsModel = new GetTagsModel();
    }

    @Override
    public void getTags(Bundle bundle) {
        // A null bundle does nothing, so the view keeps whatever tags it had.
        if(bundle != null){
            ArrayList<PreTagBean> preTags = bundle.getParcelableArrayList("preTag");
            ArrayList<PreTagBean> hideTags = bundle.getParcelableArrayList("hideTag");
            if(GeneralUtils.isNotNull(preTags) && isViewAttached()){
                getView().showPreTags(preTags);
            }

            if(GeneralUtils.isNotNull(hideTags) && isViewAttached()){
                getView().showHideTags(hideTags);
            }
        }
    }

    @Override
    public void syncTags(final List<PreTagBean> preTagBeans, final List<PreTagBean> hideTagBeans) {
        // Only names are sent, in list order. Both lists must be non-null because they are
        // iterated directly.
        List<String> showTagNames = new ArrayList<>();
        for(PreTagBean bean : preTagBeans){
            showTagNames.add(bean.getName());
        }

        List<String> hideTagNames = new ArrayList<>();
        for(PreTagBean bean : hideTagBeans){
            hideTagNames.add(bean.getName());
        }

        SyncTagParam param = new SyncTagParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setShow_tags(showTagNames);
        param.setHide_tags(hideTagNames);
        Disposable disposable = this.mGetTagsModel.syncTags(param, new CallBack<SyncTagsResp>() {
            @Override
            public void onSuccess(SyncTagsResp syncTagsResp) {
                if(isViewAttached()){
                    // Copies are made at response time, so changes the caller made to the captured
                    // lists before then are included.
                    getView().syncTagSuccess(new ArrayList<PreTagBean>(preTagBeans), new ArrayList<PreTagBean>(hideTagBeans));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(isViewAttached()){
                    // On failure the server message is shown and the view gets no tag update.
                    getView().showMessage(errorMsg);
                }
            }
        });

        mCompositeDisposable.add(disposable);

    }
}
