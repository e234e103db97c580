/*
 * Validates a request to create a community chat and submits it through ChatApplyModel. The checks
 * run in order: empty title, title too long, empty content. The first check that fails shows its
 * string resource, calls applyFailed and returns without sending a request. context is used only
 * to read those strings.
 */
package com.calrifen.travel.presenter;

import android.content.Context;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.CommunityApplyContract;
import com.calrifen.travel.model.ChatApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class CommunityApplyPresenter extends BasePresenter<CommunityApplyContract.View> implements CommunityApplyContract.Presenter {
    private ChatApplyModel mChatApplyModel;

    public CommunityApplyPresenter(CommunityApplyContract.View view) {
        attachView(view);
        mChatApplyModel=new ChatApplyModel();
    }

    @Override
    public void applyChat(Context context, String title, String content) {
        if(GeneralUtils.isNull(title)){
            //名称为空
            if(isViewAttached()){
                getView().showMessage(context.getResources().getString(R.string.community_create_add_name));
                getView().applyFailed();
            }
            return;
        }
        // The limit is measured by GeneralUtils.length: a title of length 16 is refused, and one
        // of length 15 passes.
        if(GeneralUtils.length(title)>15){
            //主题过长
            if(isViewAttached()){
                getView().showMessage(context.getResources().getString(R.string.community_create_name_long));
                getView().applyFailed();
            }
            return;
        }
        if(GeneralUtils.isNull(content)){
            //申请理由为空
            if(isViewAttached()){
                getView().showMessage(context.getResources().getString(R.string.community_create_add_content));
                getView().applyFailed();
            }
            return;
        }
        Disposable disposable=mChatApplyModel.applyChat(title,content,"","official", new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(isViewAttached()){
                    // The server message is shown for any response. applySuccess follows only when
                    // the code equals RetrofitClient.SUCCESS; any other code calls neither
                    // applySuccess nor applyFailed.
                    getView().showMessage(response.getMsg());
                    if(response.getCode()==RetrofitClient.SUCCESS){
                        getView().applySuccess();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(isViewAttached()){
                    // A failed request calls applyFailed before showing the message, the reverse
                    // of the order used by the validation exits.
                    getView().applyFailed();
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
