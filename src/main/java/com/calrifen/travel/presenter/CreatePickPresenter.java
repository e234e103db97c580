/*
 * Drives the screen that creates, edits and deletes a curated route built from a list of posts.
 * getIntentData reads the launch Intent to choose a mode. In create mode the chosen posts arrive
 * in the Intent. In edit mode only the route id and cover arrive, and getPickDetail then fetches
 * the posts and converts them into the same ReelDetailBean shape. createPick and editPick send the
 * name, cover and a comma-joined id string through PicksModel. On success they and deletePick post
 * a PickRefreshEvent on the default EventBus and close the screen. compressCover shrinks a chosen
 * cover image with Luban before it is used.
 */
package com.calrifen.travel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.event.PickRefreshEvent;
import com.calrifen.travel.bean.response.PicksDetailResp;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.contract.CreatePickContract;
import com.calrifen.travel.model.PicksModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建精选路线Presenter
 */

public class CreatePickPresenter extends BasePresenter<CreatePickContract.View> implements CreatePickContract.Presenter {

    /**
     * One PicksModel serves the create, edit, delete and detail requests.
     */
    private PicksModel mModel;

    public CreatePickPresenter(CreatePickContract.View view) {
        attachView(view);
        this.mModel = new PicksModel();
    }

    @Override
    public void getIntentData(Intent data) {
        // type is expected as "create" or "edit"; any other value leaves cover, name and id empty
        // and still reaches setIntentData.
        String type = data.getStringExtra("type");
        ArrayList<ReelDetailBean> postList;
        String postName = "";
        String pickCover = "";
        String pickId="";
        if (type.equals("create")) { //创建路线
            // In create mode the chosen posts arrive as a Parcelable list under "selected".
            postList = data.getParcelableArrayListExtra("selected");
            if (GeneralUtils.isNotNull(postList)) {
                //默认路线封面选择第一个帖子的封面
                pickCover = postList.get(0).getPost_img();
                postName = postList.get(0).getTitle();
            }
            if (isViewAttached()) {
                // In create mode showPost runs even when no posts arrived, with an empty cover and
                // name.
                getView().showPost(postList, pickCover,postName);
            }
            // type 路线类型，edit 编辑精选 create创建精选
        } else if (type.equals("edit")) { //编辑路线
            //点击编辑按钮进入的页面
            pickId = data.getStringExtra("lineId");
            // Edit mode reads only the route id (under "lineId") and the cover; postName stays
            // empty here and arrives later with the posts from getPickDetail.
            pickCover = data.getStringExtra("cover");
        }
        if (isViewAttached()) {
            // Runs in both modes so the view knows its mode and holds the id it needs later for
            // edit or delete.
            getView().setIntentData(type, pickCover, postName,pickId);
        }
    }

    @Override
    public void createPick(final String pickName, List<ReelDetailBean> postList, final String pickCover) {
        // An empty name with the view attached shows the name hint and sends nothing.
        if (GeneralUtils.isNull(pickName) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.travels_choose_add_name_hint));
            return;
        }
        if (isViewAttached()) {
            // Progress is shown before the ids are built and is cleared in both callbacks.
            getView().showProgressBar(true);
        }
        List<String> postIdList = new ArrayList<>();
        // Ids are collected in list order, so the server receives them in the order the view holds
        // the posts.
        for (ReelDetailBean postBean : postList) {
            postIdList.add(postBean.getPost_id());
        }
        //去除字符串两端[]
        String postIds = postIdList.toString().replace("[", "").replace("]", "").replace(" ", "");

        // postIds comes from List.toString with brackets and spaces removed: ids "12" and "34"
        // print as "[12, 34]" and become "12,34".
        Disposable disposable = mModel.createPick(pickName, postIds, pickCover,
                new CallBack<BaseResponse<PickBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PickBean> t) {
                        if (isViewAttached()) {
                            getView().showProgressBar(false);
                            getView().showMessage(t.getMsg());
                            //通知精选列表刷新数据
                            PickRefreshEvent pickRefreshEvent = new PickRefreshEvent();
                            pickRefreshEvent.setRefresh(true);
                            // Only the refresh flag is set, so listeners reload without a specific
                            // id; close() comes after the post, so the list is told before the
                            // screen ends.
                            EventBus.getDefault().post(pickRefreshEvent);

                            getView().close();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // On failure the progress is cleared and the message shown, and the screen
                        // stays open so the user can try again.
                        if (isViewAttached()) {
                            getView().showProgressBar(false);
                            getView().showMessage(strMsg);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void editPick(final String pickId, final String pickName, List<ReelDetailBean> postList, String pickCover) {
        // Same name check as createPick: an empty name with the view attached stops before any
        // request.
        if (GeneralUtils.isNull(pickName) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.travels_choose_add_name_hint));
            return;
        }
        if (isViewAttached()) {
            getView().showProgressBar(true);
        }
        List<String> postIdList = new ArrayList<>();
        for (ReelDetailBean postBean : postList) {
            postIdList.add(postBean.getPost_id());
        }
        //去除字符串两端[]
        String postIds = postIdList.toString().replace("[", "").replace("]", "").replace(" ", "");

        // Ids are joined as in createPick, so "[7, 9]" becomes "7,9"; pickId names the route being
        // updated.
        Disposable disposable = mModel.editPick(pickId, pickName, postIds, pickCover,
                new CallBack<BaseResponse<PickBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PickBean> t) {
                        if (isViewAttached()) {
                            getView().showProgressBar(false);
                            getView().showMessage(t.getMsg());
                            //通知精选列表刷新数据
                            PickRefreshEvent pickRefreshEvent = new PickRefreshEvent();
                            pickRefreshEvent.setRefresh(true);
                            // The id and the edit flag let listeners update that one route instead
                            // of only reloading.
                            pickRefreshEvent.setPickId(pickId);
                            pickRefreshEvent.setEdit(true);
                            EventBus.getDefault().post(pickRefreshEvent);
                            getView().close();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        if (isViewAttached()) {
                            getView().showProgressBar(false);
                            // The screen stays open on failure, keeping the user's edits.
                            getView().showMessage(strMsg);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void compressCover(Context context, String filePath) {
        // An empty path with the view attached shows the no-cover message and returns before
        // compression.
        if (GeneralUtils.isNull(filePath) && isViewAttached()) {
            getView().showMessage(context.getResources().getString(R.string.travels_choose_no_cover));
            return;
        } else {

            // The compressed copy is written to the shared compress directory from
            // FileStorageManager.
            String compressPath = FileStorageManager.getInstance().getImageCompressPath();
            Luban.with(context)
                    .load(filePath)                             //传人要压缩的图片
                    .ignoreBy(2000)
                    .setTargetDir(compressPath)                 //设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() { //设置回调
                                             @Override
                                             public void onStart() {
                                                 //压缩开始前调用，可以在方法内启动 loading UI
                                                 if (isViewAttached()) {
                                                     getView().showProgressBar(true);
                                                 }
                                             }

                                             @Override
                                             public void onSuccess(String file) {
                                                 //压缩成功后调用，返回压缩后的图片文件
                                                 LogUtils.show(getName(), "compress onSuccess : " + file);
                                                 if (isViewAttached()) {
                                                     // The compressed path, not the original, becomes the
                                                     // cover shown by the view.
                                                     getView().showCompressCover(file);
                                                     getView().showProgressBar(false);
                                                 }

                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 //当压缩过程出现问题时调用
                                                 if (isViewAttached()) {
                                                     getView().showProgressBar(false);
                                                     // Besides clearing progress, an error also shows the
                                                     // no-cover message, so the user knows to choose
                                                     // another image.
                                                     getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.travels_choose_no_cover));
                                                 }
                                                 e.printStackTrace();
                                             }
                                         }
                    ).

                            launch();    //启动压缩

        }
    }

    @Override
    public void deletePick(final String pickId) {
        // No progress bar or confirmation comes first; the request goes straight out with the
        // route id.
        Disposable disposable = mModel.deletePick( pickId,
                new CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        if (isViewAttached()) {
                            getView().showMessage(t.getMsg());
                            //通知精选列表刷新数据
                            PickRefreshEvent pickRefreshEvent = new PickRefreshEvent();
                            pickRefreshEvent.setRefresh(true);
                            pickRefreshEvent.setPickId(pickId);
                            // The del flag and the id tell listeners which route to remove; the
                            // screen closes afterward.
                            pickRefreshEvent.setDel(true);
                            EventBus.getDefault().post(pickRefreshEvent);
                            getView().close();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        if (isViewAttached()) {
                            // On failure only the message is shown and the screen stays open.
                            getView().showMessage(strMsg);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getPickDetail(String pickId, final String cover) {
        // cover comes from the caller and is passed unchanged to showPost; the response is read
        // for the posts and the line name only.
        Disposable disposable = mModel.getPicksDetail(pickId, new CallBack<PicksDetailResp>() {
            @Override
            public void onSuccess(PicksDetailResp picksDetailResp) {
                // A null or empty result shows the error view instead of an empty list.
                if (GeneralUtils.isNotNull(picksDetailResp.getResult())){
                    ArrayList<ReelDetailBean> reelDetailBeans = new ArrayList<>();
                    for (PostDetailBean postDetailBean :
                            picksDetailResp.getResult()) {
                        ReelDetailBean reelDetailBean = new ReelDetailBean();
                        reelDetailBean.setPost_id(postDetailBean.getPost_id());
                        reelDetailBean.setTitle(postDetailBean.getPosttitle());
                        reelDetailBean.setPost_type(postDetailBean.getPost_type());
                        reelDetailBean.setCount_good(postDetailBean.getCount_good());
                        reelDetailBean.setCount_comments(postDetailBean.getCount_comments());

                        // Multimedia posts take the thumbnail and size from their first resource
                        // and other posts from their first photo; a "multimedia" post with
                        // resources R1 and R2 shows R1's thumbnail.
                        if (postDetailBean.getPost_type().equals("multimedia")){
                            reelDetailBean.setPost_img(postDetailBean.getResource().get(0).getThumbnail_image());
                            reelDetailBean.setWidth(postDetailBean.getResource().get(0).getWidth());
                            reelDetailBean.setHeight(postDetailBean.getResource().get(0).getHeight());
                        }else {
                            reelDetailBean.setPost_img(postDetailBean.getPhotos().get(0).getThumbnail_image());
                            reelDetailBean.setWidth(postDetailBean.getPhotos().get(0).getWidth());
                            reelDetailBean.setHeight(postDetailBean.getPhotos().get(0).getHeight());
                        }
                        reelDetailBean.setVideo_url(postDetailBean.getVideoUrl());
                        // Marked selected so the fetched posts appear already chosen for the
                        // route, as posts passed in create mode would be.
                        reelDetailBean.setSelected(true);

                        // The author fields are flat on the post and are copied into a nested
                        // UserBaseBean, which is the shape ReelDetailBean holds.
                        UserBaseBean userBean = new UserBaseBean();
                        userBean.setUserId(postDetailBean.getUser_id());
                        userBean.setHeadImg(postDetailBean.getHeadimg());
                        userBean.setLevelImg(postDetailBean.getLevel_prc());
                        userBean.setUserName(postDetailBean.getUsername());
                        reelDetailBean.setUser(userBean);

                        reelDetailBeans.add(reelDetailBean);
                    }
                    if (isViewAttached()){
                        // The route's line name from the response fills the name the view shows.
                        getView().showPost(reelDetailBeans,cover,picksDetailResp.getLine_name());
                    }
                }else {
                    if (isViewAttached()){
                        getView().showErrorView();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (isViewAttached()){
                    // A failed request shows the same error view as an empty result.
                    getView().showErrorView();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
