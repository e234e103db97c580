/*
 * Fetches the chat home page in one request and splits it into sections for the view: topic groups
 * keyed by class id, and a list of adverts. Each group's class_id picks the view method and a size
 * cap. The group list is trimmed to that cap, and a flag tells the view whether there were more
 * items than it was given. Adverts are shown separately after all groups, and only when
 * GeneralUtils.isNotNull accepts the list.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.bean.bean.ChatTopicResultBean;
import com.calrifen.travel.bean.response.ChatTopicResp;
import com.calrifen.travel.contract.ChatEntryContract;
import com.calrifen.travel.model.ChatModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChatEntryPresenter extends BasePresenter<ChatEntryContract.View> implements ChatEntryContract.Presenter {

    private ChatModel mChatModel;

    public ChatEntryPresenter(ChatEntryContract.View view) {
        attachView(view);
        mChatModel = new ChatModel();
    }

    @Override
    public void getChatsTopic() {
        BaseParam baseParam = new BaseParam();

        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        // The request carries only the token and user id; the failure callback does nothing, so on
        // an error no section is shown.
        Disposable disposable = mChatModel.getChatsTopic(baseParam, new CallBack<BaseResponse<ChatTopicResp>>() {
            @Override
            public void onSuccess(BaseResponse<ChatTopicResp> data) {
                List<ChatTopicResultBean> chatTopic = data.getResult().getResult();
                List<AdvertBean> advertList = data.getResult().getAdvert();
                if (GeneralUtils.isNotNull(chatTopic)) {
                    List<ChatTopicBean> resultList;
                    boolean canMore;
                    // Groups are handled in server order; a class_id other than "1", "2" or "3" is
                    // skipped, and a repeated class_id calls the same view method again.
                    for (ChatTopicResultBean topicBean : chatTopic) {
                        resultList = topicBean.getList();
                        switch (topicBean.getClass_id()) {
                            case "1":
                                if (isViewAttached()) {
                                    canMore = false;
                                    // Class "1" shows at most 10 items: with 12 items canMore is
                                    // true and subList(0, 10) is passed; with exactly 10, canMore
                                    // stays false and the full list goes through.
                                    if (resultList.size() > 10) {
                                        canMore = true;
                                    }
                                    // subList returns a view backed by the group's list, not a
                                    // copy, so a change to either list shows in the other.
                                    getView().showTravel(canMore? resultList.subList(0, 10) : resultList, topicBean.getName(), topicBean.getClass_id(), canMore);
                                }
                                break;

                            case "2":
                                if (isViewAttached()) {
                                    canMore = false;
                                    // Class "2" caps at 6 items and class "3" at 15, by the same
                                    // rule as class "1".
                                    if (resultList.size() > 6) {
                                        canMore = true;
                                    }
                                    getView().showTopic(canMore? resultList.subList(0, 6) : resultList, topicBean.getName(), topicBean.getClass_id(), canMore);
                                }
                                break;

                            case "3":
                                if (isViewAttached()) {
                                    canMore = false;
                                    if (resultList.size() > 15) {
                                        canMore = true;
                                    }
                                    getView().showOfficial(canMore? resultList.subList(0, 15) : resultList, topicBean.getName(), topicBean.getClass_id(), canMore);
                                }
                                break;
                        }
                    }
                }

                if (GeneralUtils.isNotNull(advertList)) {
                    if (isViewAttached()) {
                        getView().showAdvert(advertList);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
