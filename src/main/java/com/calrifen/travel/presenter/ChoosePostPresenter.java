/*
 * Loads pages of posts for a selection screen and marks the ones the caller has already chosen.
 * getSelectPost either tells the view the list has ended without making a request, or asks
 * ChoosePostModel for one page. It then flags each returned post against the caller's ids and
 * hands the page and its paging info to the view. getRow only forwards to a separate
 * TouchEventModel and shares no state with post loading.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.contract.ChoosePostContract;
import com.calrifen.travel.model.ChoosePostModel;
import com.calrifen.travel.model.TouchEventModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChoosePostPresenter extends BasePresenter<ChoosePostContract.View> implements ChoosePostContract.Presenter {
    private ChoosePostModel mModel;
    private TouchEventModel mTouchEventModel;

    public ChoosePostPresenter(ChoosePostContract.View view) {
        attachView(view);
        mModel = new ChoosePostModel();
        mTouchEventModel = new TouchEventModel();
    }
    @Override
    public void getSelectPost(int currentpage,int loadType,List<String> ids) {
        // loadType 1: more pages can be loaded
        if(loadType==1){
            Disposable disposable=mModel.getSelectPost(currentpage, new CallBack<BaseResponse<ReelResp>>() {
                @Override
                public void onSuccess(BaseResponse<ReelResp> response) {
                    if(isViewAttached()){
                        if(GeneralUtils.isNotNull(response.getResult().getList())){
                            // The view is told loading finished before showPost delivers the new
                            // page.
                            getView().onLoadMoreComplete();
                            // Selection is rewritten only when ids passes GeneralUtils.isNotNull;
                            // otherwise each post keeps the selected flag it arrived with. For
                            // example, if ids holds one post id and the page contains that post
                            // plus another, the first is set to true and the second is forced to
                            // false.
                            if(GeneralUtils.isNotNull(ids)){
                                for(ReelDetailBean reelDetailBean:response.getResult().getList()){
                                    if(ids.contains(reelDetailBean.getPost_id())){
                                        reelDetailBean.setSelected(true);
                                    }else{
                                        reelDetailBean.setSelected(false);
                                    }
                                }
                            }
                            // The last argument is true only for page 0, so the view can tell a
                            // first load from an appended page.
                            getView().showPost(response.getResult().getList(),
                                    response.getResult().getMore_page(),
                                    response.getResult().getCurpage(),
                                    currentpage==0);
                        }else{
                            getView().onLoadEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if(isViewAttached()){
                        getView().showMessage(message);
                        // A failure on page 0 is reported as a first-load failure, and a failure
                        // on any later page as a load-more failure.
                        if(currentpage==0){
                            getView().onLoadFirstFail();
                        }else {
                            getView().onLoadMoreFail();
                        }
                    }
                }
            });
            // The request's Disposable joins the inherited mCompositeDisposable with the
            // presenter's other requests.
            mCompositeDisposable.add(disposable);
        }else{
            if(isViewAttached()){
                getView().onLoadMoreEnd();
            }
        }
    }


    @Override
    public int getRow() {
        return mTouchEventModel.getRow();
    }
}
