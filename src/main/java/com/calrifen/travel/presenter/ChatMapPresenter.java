/*
 * Loads a page of posts for a chat and turns it into three things for a map screen: one marker per
 * post with usable coordinates, the post list with its paging data, and the list of distinct
 * authors. Coordinates are parsed from strings and converted from WGS-84 to GCJ-02 before the
 * markers are placed. Each marker's title holds the whole post as JSON, and its snippet holds the
 * marker's index among the markers, so the view can recover the post from a tapped marker.
 */
package com.calrifen.travel.presenter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.ReelChatResp;
import com.calrifen.travel.bean.upload.ScrollChatParam;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.ChatMapContract;
import com.calrifen.travel.model.ChatModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChatMapPresenter extends BasePresenter<ChatMapContract.View> implements ChatMapContract.Presenter {

    private ChatModel mChatModel;

    public ChatMapPresenter(ChatMapContract.View view) {
        attachView(view);
        mChatModel = new ChatModel();
    }

    @Override
    public void getScrollPost(String chatId, String chatType, int whichPage, int isReload) {
        // With isReload 0, any positive page is reset to 0, so only the first page is requested;
        // isReload 1 keeps the given page. For example, page 3 with isReload 0 asks for page 0 and
        // page 3 with isReload 1 asks for page 3, while a page that ends up neither 0 nor paired
        // with isReload 1 sends nothing.
        if (whichPage > 0 && isReload == 0) {
            whichPage = 0;
        }

        if (whichPage == 0 || isReload == 1) {
            ScrollChatParam scrollChatParam = new ScrollChatParam();

            scrollChatParam.setToken(VSApplication.getUserToken());
            scrollChatParam.setUser_id(VSApplication.getUserId_2());
            scrollChatParam.setChat_id(chatId);
            scrollChatParam.setChat_type(chatType);
            scrollChatParam.setPage(whichPage);
            Disposable disposable = mChatModel.getScrollChat(scrollChatParam, new CallBack<BaseResponse<ReelChatResp>>() {
                @Override
                public void onSuccess(BaseResponse<ReelChatResp> data) {
                    if (GeneralUtils.isNotNull(data.getResult().getList())) {
                        List<ReelDetailBean> postList = data.getResult().getList();
                        ReelDetailBean postBean;
                        List<MarkerOptions> markers = new ArrayList<>();
                        int num = 0; //当前位置
                        List<UserBaseBean> userList = new ArrayList<>();
                        List<String> userIds = new ArrayList<>();
                        for (int i = 0; i < postList.size(); i++) {
                            postBean = postList.get(i);
                            // Only the exact string "0" counts as missing, so a value like "0.0"
                            // still gets a marker, and a non-numeric value makes
                            // Double.parseDouble throw NumberFormatException.
                            if (GeneralUtils.isNotNull(postBean.getLat()) && !postBean.getLat().equals("0") &&
                                    GeneralUtils.isNotNull(postBean.getLng()) && !postBean.getLng().equals("0")) {
                                LatLng latLng = new LatLng(Double.parseDouble(postBean.getLat()), Double.parseDouble(postBean.getLng()));
                                //将gps84 坐标转化为高德坐标
                                LatLng newLatLng = GpsCorrect.transformFromWGSToGCJ(latLng);
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.draggable(true).anchor(0.5f, 1.0f).position(newLatLng)
                                        .title(GsonHelper.toJson(postBean));
                                // The snippet index counts markers, not posts: with posts A (no
                                // coordinates), B and C, B gets "0" and C gets "1", so the index
                                // differs from the post's position in the list whenever a post is
                                // skipped.
                                markerOptions.snippet(String.valueOf(num));
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
                                markers.add(markerOptions);
                                num++;
                            }
                            // Each author is kept once, matched by user id, in order of first
                            // appearance; every post's author is added whether or not the post got
                            // a marker.
                            if (!userIds.contains(postBean.getUser().getUserId())) {
                                userList.add(postBean.getUser());
                                userIds.add(postBean.getUser().getUserId());
                            }
                        }
                        // Markers, posts and users go to the view in that order under one attached
                        // check; a list that isNotNull rejects sends nothing at all.
                        if (isViewAttached()) {
                            getView().showMarkers(markers);
                            getView().showScrollPost(data.getResult().getList(), data.getResult().getMore_page(), data.getResult().getCurpage());
                            getView().showScrollUser(userList);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMessage);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }
}
