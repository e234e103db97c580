/*
 * Drives a user profile screen. Each network method builds its request, passes a callback to one
 * of the models and adds the returned Disposable to mCompositeDisposable, and every call into the
 * view first checks isViewAttached(). getUserIndex turns one index response into header data,
 * scrolling map texts, a country flag and three tag lists. The other methods load picks, follow a
 * user, check whether publishing is allowed and count drafts. Comparing userId with
 * VSApplication.getUserId_2() separates the user's own page from another user's page, and the same
 * test chooses which preference flags showNew reads and clickHead clears.
 */
package com.calrifen.travel.presenter;

import android.view.MotionEvent;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.TagsRemBean;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.PickResp;
import com.calrifen.travel.bean.response.UserIndexResp;
import com.calrifen.travel.bean.upload.PicksParam;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.UserPageContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.model.PicksModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.model.TouchEventModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserPagePresenter extends BasePresenter<UserPageContract.View> implements UserPageContract.Presenter {
    /**
     * The constructor creates each model once, and every request made through this presenter
     * reuses it.
     */
    private GetUserInfoModel mGetUserInfoModel;
    private AttentionFansModel mAttentionModel;
    private TouchEventModel mTouchEventModel;
    private PicksModel mPicksModel;
    private PublishPostModel mPublishPostModel;
    private DraftModel mDraftModel;

    /**
     * The view is attached before the models exist, so no callback can run before isViewAttached()
     * can answer.
     */
    public UserPagePresenter(UserPageContract.View view) {
        attachView(view);
        mGetUserInfoModel = new GetUserInfoModel();
        mAttentionModel = new AttentionFansModel();
        mTouchEventModel = new TouchEventModel();
        mPicksModel = new PicksModel();
        mPublishPostModel = new PublishPostModel();
        mDraftModel = new DraftModel();
    }

    @Override
    public void getUserIndex(final String userId) {
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(userId);
        // The response is only handled on success. Header data goes first, then the map texts and
        // flag, then the tags, so the view receives several separate updates from one request.
        Disposable disposable = mGetUserInfoModel.getUserIndex(param, new CallBack<UserIndexResp>() {
            @Override
            public void onSuccess(UserIndexResp response) {
                if (isViewAttached()) {
                    if (response.getCom_data() != null) {
                        // A com_data image is filled from the top-level field only when the
                        // com_data value fails GeneralUtils.isNull and the top-level one passes
                        // isNotNull. If com_data already has an image, it is kept.
                        if (GeneralUtils.isNull(response.getCom_data().getHeadimg()) && GeneralUtils.isNotNull(response.getHeadImg())) {
                            response.getCom_data().setHeadimg(response.getHeadImg());
                        }
                        if (GeneralUtils.isNull(response.getCom_data().getLevelImg()) && GeneralUtils.isNotNull(response.getLevelImg())) {
                            response.getCom_data().setLevelImg(response.getLevelImg());
                        }
                    }

                    getView().showUserMessage(response);
                    getView().showFansHeadImage(response.getFans_img());
                }

                // 顶部滚动显示地图地理信息
                ArrayList<FollowUserBean> scrollTextList = new ArrayList<>();
                // City, country and footplace each add one entry, in that order, and only when
                // their msg passes isNotNull, so the list holds zero to three items. For example,
                // if only the country has a message, the view gets a one-item list.
                if (GeneralUtils.isNotNull(response.getMap().getCity().getMsg())) {
                    FollowUserBean bean = new FollowUserBean();
                    bean.setMsg_content(response.getMap().getCity().getMsg());
                    scrollTextList.add(bean);
                }
                if (GeneralUtils.isNotNull(response.getMap().getCountry().getMsg())) {
                    FollowUserBean bean = new FollowUserBean();
                    bean.setMsg_content(response.getMap().getCountry().getMsg());
                    scrollTextList.add(bean);
                }
                if (GeneralUtils.isNotNull(response.getMap().getFootplace().getMsg())) {
                    FollowUserBean bean = new FollowUserBean();
                    bean.setMsg_content(response.getMap().getFootplace().getMsg());
                    scrollTextList.add(bean);
                }
                if (isViewAttached()) {
                    getView().showMapScrollText(scrollTextList);
                }
                //显示国旗
                if (isViewAttached()) {
                    // The flag images come from the country part, while the layer value comes from
                    // the map itself.
                    getView().showMapFlag(response.getMap().getCountry().getUrls(), response.getMap().getLayer());
                }

                // All three tag lists share this single type value from the response.
                String type = response.getTags().getType();
                List<TagsRemBean> rem_tags = response.getTags().getRem_tags();
                List<String> show_tags = response.getTags().getShow_tags();
                List<String> hide_tags = response.getTags().getHide_tags();
                // Each bean starts unselected with an empty keyword and subType, and its tag is
                // equal to its name. Only topList beans get setEnable called.
                List<PreTagBean> topList = new ArrayList<>();
                ArrayList<PreTagBean> showList = new ArrayList<>();
                ArrayList<PreTagBean> hideList = new ArrayList<>();
                //热门标签
                if (GeneralUtils.isNotNull(rem_tags)) {
                    for (TagsRemBean tagsRemBean : rem_tags) {
                        // Recommended tags with no name are skipped, so topList can be shorter
                        // than rem_tags.
                        if (GeneralUtils.isNotNull(tagsRemBean.getName())) {
                            PreTagBean bean = new PreTagBean();
                            bean.setSelected(false);
                            bean.setName(tagsRemBean.getName());
                            bean.setType(type);
                            bean.setKeyword("");
                            bean.setSubType("");
                            bean.setTag(tagsRemBean.getName());
                            // A tag is enabled only when isclick is exactly 1. A value of 0 or 2
                            // gives a disabled tag.
                            bean.setEnable(tagsRemBean.getIsclick() == 1);
                            topList.add(bean);
                        }
                    }
                }
                //我添加的标签
                if (GeneralUtils.isNotNull(show_tags)) {
                    for (String tag : show_tags) {
                        if (GeneralUtils.isNotNull(tag)) {
                            PreTagBean bean = new PreTagBean();
                            bean.setSelected(false);
                            bean.setName(tag);
                            bean.setType(type);
                            bean.setKeyword("");
                            bean.setSubType("");
                            bean.setTag(tag);
                            showList.add(bean);
                        }
                    }
                }
                //我帖子的标签
                if (GeneralUtils.isNotNull(hide_tags)) {
                    for (String tag : hide_tags) {
                        if (GeneralUtils.isNotNull(tag)) {
                            PreTagBean bean = new PreTagBean();
                            bean.setSelected(false);
                            bean.setName(tag);
                            bean.setType(type);
                            bean.setKeyword("");
                            bean.setSubType("");
                            bean.setTag(tag);
                            hideList.add(bean);
                        }
                    }
                }
                // The top list and both preset lists are pushed together, after all three have
                // been built.
                if (isViewAttached()) {
                    getView().showTopTag(topList);
                    getView().showPreTag(showList, hideList);
                }

            }

            // On failure the view gets no update at all, so the profile shows no new data.
            @Override
            public void onFailure(int code, String message) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getPick(final String userId) {
        PicksParam param = new PicksParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(userId);
        // Only the first page is requested, and nothing here asks for further pages.
        param.setPage(0);

        Disposable disposable = mPicksModel.getPicks(param, new CallBack<PickResp>() {
            @Override
            public void onSuccess(PickResp response) {
                List<PickBean> list = new ArrayList<>();
                // Every returned item is marked TYPE_NORMAL and copied into a new list, in the
                // server's order.
                for (PickBean bean : response.getList()) {
                    bean.setItemType(PickBean.TYPE_NORMAL);
                    list.add(bean);
                }

                // own page gets an extra item of type 2 at the end
                if (userId.equals(VSApplication.getUserId_2())) {
                    list.add(new PickBean(PickBean.TYPE_ADD));
                }

                if (isViewAttached()){
                    getView().showPicks(list);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void payAttentionTo(String user) {
        // The response text is shown on both success and failure. payAttentionSuccess is called
        // only on success.
        Disposable disposable = mAttentionModel.attentionTo(user, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()){
                    getView().showMessage(response);
                    getView().payAttentionSuccess();
                }
            }

            @Override
            public void onFailure(int code, String response) {
                if (isViewAttached()){
                    getView().showMessage(response);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public float slideUpAndDown(MotionEvent event, float nowY, String tag) {
        // Passes straight through to the touch model, so the returned offset is whatever that
        // model computes from the event and nowY.
        return mTouchEventModel.slideUpAndDown(event, nowY, tag);
    }

    @Override
    public boolean showNew(String userId) {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        if (userId.equals(VSApplication.getUserId_2())){
            // Both flags default to true, so a flag that was never written counts as new. On the
            // user's own page the result stays true while either flag is true. For example, after
            // clickHead clears click_head_image, an unset business_info still makes this return
            // true.
            return sharePreUser.getBoolean("click_head_image", true) || sharePreUser.getBoolean("business_info", true);
        } else {
            return sharePreUser.getBoolean("click_user_head_image", true);
        }
    }

    @Override
    public void clickHead(String userId) {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        if (userId.equals(VSApplication.getUserId_2())){
            // Only click_head_image is cleared here, and business_info is never written by this
            // presenter.
            sharePreUser.saveBoolean("click_head_image", false);
        } else {
            sharePreUser.saveBoolean("click_user_head_image", false);
        }
    }

    @Override
    public void checkPublish() {
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp response) {
                if (isViewAttached()){
                    // The first argument is true only when the code equals RetrofitClient.SUCCESS.
                    // Any other code still reaches publishPost, with its bus count and code,
                    // rather than appearing as an error message.
                    getView().publishPost(response.getCode() == RetrofitClient.SUCCESS, response.getBus_count(), response.getCode());
                }
            }

            @Override
            public void onFailure(int code, String response) {
                // A 404 failure is reported as a refused publish, publishPost(false, 0, 404),
                // instead of as a message. Every other failure shows the response text.
                if (code == 404 && isViewAttached()){
                    getView().publishPost(false, 0, code);
                } else if (isViewAttached()){
                    getView().showMessage(response);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getDraftData() {
        Disposable disposable = mDraftModel.haveDraft(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                if (isViewAttached()){
                    // A non-zero count means a draft exists. For example, 3 becomes
                    // showDraft(true, 3) and 0 becomes showDraft(false, 0).
                    getView().showDraft(response != 0, response);
                }
            }

            @Override
            public void onFailure(int code, String response) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveScreenSize(int height) {
        // The height is stored in the init preferences under "screen_size", and getScreenSize
        // reads it back.
        SharedPrefManager.getInstance().getSharedPrefInit().saveInt("screen_size", height);
    }

    @Override
    public int getScreenSize() {
        // Returns 0 until saveScreenSize has stored a height, so 0 means no height has been saved
        // yet.
        return SharedPrefManager.getInstance().getSharedPrefInit().getInt("screen_size", 0);
    }
}
