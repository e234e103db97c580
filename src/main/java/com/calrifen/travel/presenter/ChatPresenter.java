/*
 * Drives a chat room screen: it pages through the room's posts, loads newer or older chat
 * messages, sends and deletes messages, checks whether the user may publish, and sets message push
 * for the room. Post and message requests go through ChatModel and the publish check through
 * PublishPostModel, and each request's Disposable is added to mCompositeDisposable. Callbacks
 * report to the attached view, mostly through load-state calls such as onLoadMoreComplete,
 * onLoadMoreEnd and getOldChatListFail, so the view's loading indicators follow each request's
 * outcome. Page numbers, message ids and list positions from the view are forwarded unchanged.
 */
package com.calrifen.travel.presenter;

import android.widget.ImageView;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.bean.response.ChatPushResp;
import com.calrifen.travel.bean.response.ChatResp;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.ReelChatResp;
import com.calrifen.travel.bean.upload.ChatDelParam;
import com.calrifen.travel.bean.upload.ChatListParam;
import com.calrifen.travel.bean.upload.ChatParam;
import com.calrifen.travel.bean.upload.ChatPushParam;
import com.calrifen.travel.bean.upload.ScrollChatParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.ChatContract;
import com.calrifen.travel.model.ChatModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.utils.DeviceIDUtils;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {

    private ChatModel mChatModel;
    private PublishPostModel mPublishPostModel;

    public ChatPresenter(ChatContract.View view) {
        attachView(view);
        mChatModel = new ChatModel();
        mPublishPostModel = new PublishPostModel();
    }

    @Override
    public void getScrollPost(String chatId, String chatType, int whichPage, int isReload) {
        // A request is sent only for the first page or an explicit reload; any other page ends
        // load-more at once, so page 2 with isReload 0 just calls onLoadMoreEnd.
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
                    if (isViewAttached()) {
                        // Load-more is marked complete before anything else, then the room title
                        // is set (only when present), then the push state, where msg_status 1
                        // means on.
                        getView().onLoadMoreComplete();
                    }
                    if (isViewAttached()) {
                        if (GeneralUtils.isNotNull(data.getResult().getChat_name())) {
                            getView().showTitle(data.getResult().getChat_name());
                        }
                    }
                    if (isViewAttached()) {
                        getView().showPush(data.getResult().getMsg_status() == 1);
                    }
                    if (GeneralUtils.isNotNull(data.getResult().getList())) {
                        if (isViewAttached()) {
                            // The fourth argument is true only when page 0 was requested.
                            getView().showScrollPost(data.getResult().getList(), data.getResult().getMore_page(), data.getResult().getCurpage(),whichPage == 0? true : false);
                            // A first page with fewer than 40 posts is taken as the whole set, so
                            // load-more ends at once; later pages keep load-more open until an
                            // empty page arrives.
                            if (whichPage == 0 && data.getResult().getList().size() < 40) {
                                getView().onLoadMoreEnd();
                            }
                        }
                    } else {
                        // An empty list on page 0 shows the empty state; on a later page it ends
                        // load-more.
                        if (isViewAttached()) {
                            if (whichPage == 0) {
                                getView().onLoadEmpty();
                            } else {
                                getView().onLoadMoreEnd();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (isViewAttached()) {
                        // A failure is shown through the load-more fail state; later pages also
                        // show the message.
                        if (whichPage == 0) {
                            getView().onLoadMoreFail();
                        } else {
                            getView().showMessage(errorMessage);
                            getView().onLoadMoreFail();
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
        }
    }

    @Override
    public void getChatList(String chatId, String chatType, String cid, String rsType, int state) {  //cid为0获取最新聊天数据，否则获取更多
        // Newer messages ("new") are always fetched; other types, such as "old", are fetched only
        // when state is 1. rsType must not be null, since equals is called on it.
        if (rsType.equals("new") || state == 1) {
            ChatListParam chatListParam = new ChatListParam();

            chatListParam.setToken(VSApplication.getUserToken());
            chatListParam.setUser_id(VSApplication.getUserId_2());
            chatListParam.setChat_id(chatId);
            chatListParam.setChat_type(chatType);
            chatListParam.setCid(cid);
            chatListParam.setRs_type(rsType); //资源类型($rs_type=='new')?获取最新聊天数据,消息推送
            Disposable disposable = mChatModel.getChatList(chatListParam, new CallBack<BaseResponse<ChatResp>>() {
                @Override
                public void onSuccess(BaseResponse<ChatResp> data) {
                    if (isViewAttached()) {
                        // The list is reversed in place before it reaches the view, flipping the
                        // server's order, and only when the view is attached. The second argument
                        // is true only for cid "0" with "new", that is, the latest messages on
                        // first load.
                        Collections.reverse(data.getResult().getList());
                        getView().showChatList(data.getResult().getList(), (cid.equals("0") && rsType.equals("new")) ? true : false, rsType, data.getResult().getMore_page());
                    }
                    // After an "old" load, getOldChatListFail runs on success too, so the view
                    // stops its loading indicator either way.
                    if (isViewAttached() && rsType.equals("old")) { //停止加载
                        getView().getOldChatListFail();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // A failed "new" load is silent.
                    if (isViewAttached() && rsType.equals("old")) {
                        getView().getOldChatListFail();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void sendChat(String chatId, String chatType, String chatContent, String toUserId, String toUserName) {
        ChatParam chatParam = new ChatParam();

        chatParam.setToken(VSApplication.getUserToken());
        chatParam.setUser_id(VSApplication.getUserId_2());
        chatParam.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        chatParam.setChat_id(chatId);
        chatParam.setChat_type(chatType);
        String chatStr = chatContent;
        // When both the target id and name are set, every "@name " mention of that name is removed
        // from the text sent, so "@Ann hi" with name Ann becomes "hi". The target is sent
        // separately as to_user_id whenever toUserId is set, even without a name.
        if (GeneralUtils.isNotNull(toUserId) && GeneralUtils.isNotNull(toUserName)) {
            chatStr = chatContent.replace(String.format("@%s ", toUserName), "");
        }
        chatParam.setChatcontent(chatStr);
        if (GeneralUtils.isNotNull(toUserId)) {
            chatParam.setTo_user_id(toUserId);
        }
        Disposable disposable = mChatModel.sendChat(chatParam, new CallBack<BaseResponse<ChatBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChatBean> data) {
                // The returned message is filled in locally with the current user's head image, id
                // and name and the original content, mention included, and marked as sent, so the
                // view shows it as the user typed it.
                ChatBean chatSendResult = data.getResult();
                chatSendResult.setHeadimg(VSApplication.getUserHeadImg());
                chatSendResult.setUser_id(VSApplication.getUserId_2());
                chatSendResult.setUser_name(VSApplication.getUserName());
                chatSendResult.setChatcontent(chatContent);
                chatSendResult.setSend(true);
                if (isViewAttached()) {
                    getView().sendChatSuccess(chatSendResult);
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

    @Override
    public void deleteChat(String cid, int position) {
        ChatDelParam chatDelParam = new ChatDelParam();

        chatDelParam.setCid(cid);
        chatDelParam.setToken(VSApplication.getUserToken());
        chatDelParam.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mChatModel.deleteChat(chatDelParam, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (isViewAttached()) {
                    // position is not sent to the server; it only tells the view which row to
                    // remove once the delete of cid succeeds.
                    getView().delChatSuccess(position);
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

    @Override
    public void checkPublish(ImageView ivSend) {
        // The send button stays disabled while the check runs and is re-enabled in every callback
        // branch, but only while the view is attached.
        ivSend.setEnabled(false);
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp data) {
                if (isViewAttached()) {
                    ivSend.setEnabled(true);
                    // Publishing is allowed only when the code equals RetrofitClient.SUCCESS; the
                    // bus count and the raw code are passed along to the view as well.
                    getView().publishPost(data.getCode() == RetrofitClient.SUCCESS ? true : false, data.getBus_count(), data.getCode());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A 404 failure is treated as a refusal and reported through publishPost with
                // count 0 and code 404; any other failure only shows its message.
                if (errorCode == 404 && isViewAttached()) {
                    ivSend.setEnabled(true);
                    getView().publishPost(false, 0, errorCode);
                } else {
                    if (isViewAttached()) {
                        ivSend.setEnabled(true);
                        getView().showMessage(errorMessage);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void pushStatus(String chatId, String chatType) {
        ChatPushParam chatPushParam = new ChatPushParam();

        chatPushParam.setToken(VSApplication.getUserToken());
        chatPushParam.setUser_id(VSApplication.getUserId_2());
        chatPushParam.setChat_id(chatId);
        chatPushParam.setChat_type(chatType);
        Disposable disposable = mChatModel.pushStatus(chatPushParam, new CallBack<ChatPushResp>() {
            @Override
            public void onSuccess(ChatPushResp data) {
                if (isViewAttached()) {
                    // The push state is set from the server's reply, with msg_status 1 meaning on,
                    // not from any value sent, and the server message is shown alongside it.
                    getView().showPush(data.getMsg_status() == 1 ? true : false);
                    getView().showMessage(data.getMsg());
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
