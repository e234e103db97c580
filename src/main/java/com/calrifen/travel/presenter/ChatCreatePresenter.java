/*
 * Drives the create-theme-chat screen. It asks the server whether a chat may be started,
 * compresses the chosen cover image, checks the form locally before submitting it, and checks
 * whether the user may publish posts. Results go back through view callbacks guarded by
 * isViewAttached. compressSuccess hands the view the compressed path, and applyChat takes a cover
 * path that it rejects, when missing, before any other check.
 */
package com.calrifen.travel.presenter;

import android.content.Context;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.upload.ChatCheckParam;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.ChatCreateContract;
import com.calrifen.travel.model.ChatApplyModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

/**
 * 简介：发起众聊逻辑
 */

public class ChatCreatePresenter extends BasePresenter<ChatCreateContract.View> implements ChatCreateContract.Presenter {

    /**
     * Chat checks and submissions go through mChatApplyModel, while mPublishPostModel only serves
     * checkPublish.
     */
    private ChatApplyModel mChatApplyModel;
    private PublishPostModel mPublishPostModel;

    public ChatCreatePresenter(ChatCreateContract.View view) {
        attachView(view);
        mChatApplyModel = new ChatApplyModel();
        mPublishPostModel = new PublishPostModel();
    }

    @Override
    public void checkChat() {
        ChatCheckParam chatCheckParam = new ChatCheckParam();
        chatCheckParam.setToken(VSApplication.getUserToken());
        chatCheckParam.setUser_id(VSApplication.getUserId_2());
        chatCheckParam.setChat_type("theme");
        Disposable disposable = mChatApplyModel.checkChat(chatCheckParam, new CallBack<BaseResponse<ChatCheckBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChatCheckBean> result) {
                if (isViewAttached()) {
                    // The result is passed on unchecked, so the view receives null when the server
                    // sends no result; failures are ignored.
                    getView().setChatCheckStatus(result.getResult());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void compressCoverImage(final Context context, final String coverImage) {
        // A path that GeneralUtils.isNull rejects shows the no-cover message and skips
        // compression.
        if (GeneralUtils.isNull(coverImage)) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.travels_choose_no_cover));
            }
            return;
        }
        // Compressed files are written to the storage manager's compression folder rather than
        // beside the source.
        String compressPath = FileStorageManager.getInstance().getImageCompressPath();
        Luban.with(context)
                .load(coverImage)
                .ignoreBy(50)
                .setTargetDir(compressPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String path) {
                        LogUtils.show(getName(), "compress onSuccess : " + path);
                        if (isViewAttached()) {
                            getView().compressSuccess(path);
                            // When the compressor returns a different path, the source image is
                            // deleted, so the view must use the returned path from then on; when
                            // the same path comes back, nothing is deleted. Deletion happens only
                            // while the view is attached.
                            if (!path.equals(coverImage)) {
                                FileUtil.deleteFile(coverImage);
                            }
                        }
                    }

                    // Compression errors are logged and the user is asked for a cover again.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showMessage(context.getResources().getString(R.string.travels_choose_no_cover));
                        }
                    }
                }).launch();
    }

    @Override
    public void applyChat(Context context, String title, String content, String cover, boolean check) {
        // Checks run in a fixed order and stop at the first failure: cover, title, title length,
        // content, then the check flag. Each failure shows its own message and calls applyFailed.
        // With a cover but an empty title, only the add-name message appears.
        if (GeneralUtils.isNull(cover)) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.chat_create_add_cover));
                getView().applyFailed();
            }
            return;
        }

        if (GeneralUtils.isNull(title)) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.chat_create_add_name));
                getView().applyFailed();
            }
            return;
        }

        // The limit applies to the length reported by GeneralUtils.length: 20 passes and 21 is
        // rejected.
        if (GeneralUtils.length(title) > 20) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.chat_create_name_long));
                getView().applyFailed();
            }
            return;
        }

        if (GeneralUtils.isNull(content)) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.chat_create_add_content));
                getView().applyFailed();
            }
            return;
        }

        if (!check) {
            if (isViewAttached()) {
                getView().showMessage(context.getResources().getString(R.string.chat_create_read));
                getView().applyFailed();
            }
            return;
        }

        // The model receives the raw fields and the fixed theme type.
        Disposable disposable = mChatApplyModel.applyChat(title, content, cover, "theme", new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (isViewAttached()) {
                    getView().showMessage(result.getMsg());
                    // A reply with a non-success code shows its message but calls neither
                    // applySuccess nor applyFailed.
                    if (result.getCode() == RetrofitClient.SUCCESS) {
                        getView().applySuccess();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().applyFailed();
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkPublish() {
        mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp result) {
                if (isViewAttached()) {
                    // publishPost receives whether the code equals RetrofitClient.SUCCESS, the bus
                    // count and the raw code, so the view can branch on non-success codes itself.
                    getView().publishPost(result.getCode() == RetrofitClient.SUCCESS, result.getBus_count(), result.getCode());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 failure is turned into a refusal, publishPost(false, 0, 404), instead of a
                // message; any other failure only shows its text.
                if (code == 404 && isViewAttached()) {
                    getView().publishPost(false, 0, code);
                } else {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
            }
        });
    }
}
