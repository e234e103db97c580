/*
 * Prepares the publish screen. It refreshes the user's level to choose the maximum video length
 * and checks for saved drafts. Each request's Disposable is added to mCompositeDisposable, held by
 * the base presenter, so the requests can be disposed together.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.PublishContract;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.model.UpdateUserLevelModel;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class PublishPresenter extends BasePresenter<PublishContract.View> implements PublishContract.Presenter {

    private UpdateUserLevelModel mModel;
    private GetUserInfoModel mGetUserInfoModel;
    private DraftModel mDraftModel;

    public PublishPresenter(PublishContract.View view) {
        attachView(view);
        mModel = new UpdateUserLevelModel();
        mGetUserInfoModel = new GetUserInfoModel();
        mDraftModel = new DraftModel();
    }

    @Override
    public void updateUserLevel() {
        // Requests the current user by VSApplication.getUserId_2(). This path never touches the
        // view, so it runs without an isViewAttached check.
        Disposable disposable = mGetUserInfoModel.getUserInfo(VSApplication.getUserId_2(), new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> response) {
                SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
                // The level is stored as a string in shared preferences. The same string then
                // decides whether the global Constants.USER_VIDEO_TIME gets the VIP limit or the
                // normal limit.
                sharedPrefManager.getSharePreUser().saveString(SharePreUser.USER_LEVEL, String.valueOf(response.getResult().getLevel()));
                if (VSApplication.isVipUser(String.valueOf(response.getResult().getLevel()))) {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_VIP;
                } else {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_NORMAL;
                }
                // The model's level update starts only after a successful fetch and uses the
                // fetched UserBean. Its Disposable is tracked like the outer one.
                mCompositeDisposable.add(mModel.updateUserLevel(response.getResult()));
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                // On failure, isVipUser() is called without an argument to pick the limit, so
                // USER_VIDEO_TIME is still set when the fetch fails.
                if (VSApplication.isVipUser()) {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_VIP;
                }else {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_NORMAL;
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getDraftData() {
        LogUtils.show(getClass().getSimpleName(), "haveDraft");
        mCompositeDisposable.add(mDraftModel.haveDraft(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                if (isViewAttached()) {
                    // A draft count of 0 gives showDraft(false, 0), and a count of 3 gives
                    // showDraft(true, 3).
                    getView().showDraft(num != 0, num);
                }
            }

            @Override
            public void onFailure(int flag, String message) {
            }
        }));
    }
}
