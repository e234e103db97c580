/*
 * Presenter for the media-selection screen. The constructor attaches the view and creates one
 * instance of each model. Each request goes to one model, with a callback that sends results to
 * the view only while it is still attached. updateUserLevel fetches the user, saves the level and
 * sets the shared video-length limit in Constants.USER_VIDEO_TIME, which is also set when the
 * request fails. The subscriptions from updateUserLevel and getDraftData go into
 * mCompositeDisposable; loadGPSMedia adds nothing to it.
 */
package com.calrifen.travel.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.response.MediaGpsResp;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.SelectMediaContract;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.model.LocalMediaModel;
import com.calrifen.travel.model.UpdateUserLevelModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 选择媒体的Presenter层
 */
public class SelectMediaPresenter extends BasePresenter<SelectMediaContract.View> implements SelectMediaContract.Presenter {

    private UpdateUserLevelModel mUpdateUserLevelModel;
    private LocalMediaModel mLocalMediaModel;

    private GetUserInfoModel mGetUserInfoModel;
    private DraftModel mDraftModel;

    public SelectMediaPresenter(SelectMediaContract.View view) {
        attachView(view);
        mUpdateUserLevelModel = new UpdateUserLevelModel();
        mLocalMediaModel = new LocalMediaModel();
        mGetUserInfoModel = new GetUserInfoModel();
        mDraftModel = new DraftModel();
    }

    /**
     * 1.网络获取用户信息，2.更新数据库用户信息，3.保存用户等级，4.设置用户最大能发布的视频时长
     */
    @Override
    public void updateUserLevel() {
        // The user id comes from VSApplication.getUserId_2(). onSuccess never touches the view, so
        // it has no isViewAttached guard.
        Disposable disposable = mGetUserInfoModel.getUserInfo(VSApplication.getUserId_2(), new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> msg) {
                //保存用户等级
                SharedPrefManager.getInstance().getSharePreUser().saveString(SharePreUser.USER_LEVEL, String.valueOf(msg.getResult().getLevel()));
                //设置用户最大能发布的视频时长
                boolean isVip = VSApplication.isVipUser(String.valueOf(msg.getResult().getLevel()));
                // USER_VIDEO_TIME is a static field, so this write changes the limit for every
                // reader in the app. For example, a level that isVipUser accepts gives
                // VIDEO_MAX_TIME_VIP.
                if (isVip) {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_VIP;
                } else {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_NORMAL;
                }
                //更新数据库用户信息
                Disposable disposable = mUpdateUserLevelModel.updateUserLevel(msg.getResult());
                // The database update goes into the same composite, so disposing the presenter
                // also cancels it.
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                //设置用户最大能发布的视频时长
                boolean isVip = VSApplication.isVipUser();
                if (isVip) {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_VIP;
                } else {
                    Constants.USER_VIDEO_TIME = Constants.VIDEO_MAX_TIME_NORMAL;
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }


    /**
     * @desc描述 判断有没有草稿
     */
    @Override
    public void getDraftData() {
        Disposable disposable = mDraftModel.haveDraft(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer msg) {
                if (isViewAttached()) {
                    // Zero means no draft. Any other count, for example 3, becomes showDraft(true,
                    // 3), and the count is passed through.
                    getView().showDraft(msg == 0 ? false : true, msg);
                }
            }

            // On failure the view gets no showDraft call at all.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void loadGPSMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectedItems) {
        // The result of this call is not added to mCompositeDisposable. The attached-view check in
        // onSuccess is the only guard on the view.
        mLocalMediaModel.loadGPSMedia(activity, page, pictureType, selectedItems, new CallBack<MediaGpsResp>() {
            @Override
            public void onSuccess(MediaGpsResp msg) {
                if (!isViewAttached()) return;
                getView().showMarkers(msg.getPage(), msg.isMorePage(), msg.getClusterItemList());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

}
