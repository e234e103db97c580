/*
 * Opens a ShareDialog and shares one ShareBean to WEIXIN, WEIXIN_CIRCLE, SINA, QQ or EMAIL through
 * the Umeng ShareAction, or starts DownloadService to save the share image. Each platform handler
 * picks its media from the download flag and screenPath: it uses the download image, a local
 * screenshot file, or a web link card built from the bean's link, title, description and image.
 * The static mScreenPath is shared with the static mShareListener, which shows a toast and deletes
 * the screenshot after success, error or cancel.
 */
package com.calrifen.travel.utils;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.ui.widget.ShareDialog;

import java.io.File;

public class ShareUtil {

    //截屏图片的path
    private static String mScreenPath;

    /**
     * Each call overwrites mScreenPath, so the share result callback sees the path from the most
     * recent call.
     */
    public static void share(final Activity context, final ShareBean shareBean, String screenPath, final boolean download){
        mScreenPath = screenPath;
        final ShareAction shareAction = new ShareAction(context);
        // Every share in this dialog reports to the single static listener below.
        shareAction.setCallback(mShareListener);

        ShareDialog.Builder builder = new ShareDialog.Builder(context);
        // download is used only to choose the WEIXIN and QQ media and is passed to the dialog
        // builder; the other platforms ignore it.
        builder.setDownload(download);
        builder.setOnWechatClickListener(new ShareDialog.OnWechatClickListener() {
                    @Override
                    public void onWechatClick() {
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                        //如果是下载的则分享图片
                        if (download){
                            UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                            image.setThumb(new UMImage(context, shareBean.getShareImageUrl()));
                            shareAction.withMedia(image);
                        }else {
                            // A non-null screenPath is shared as a local image file; otherwise a
                            // web card with the bean's link, title, description and thumbnail is
                            // shared.
                            if (GeneralUtils.isNotNull(screenPath)){
                                File file = new File(screenPath);
                                UMImage image = new UMImage(context, file);
                                image.setThumb(new UMImage(context, file));
                                shareAction.withMedia(image);
                            }else {
                                UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                                UMWeb web = new UMWeb(shareBean.getShareLink());
                                web.setTitle(shareBean.getTitle());
                                web.setThumb(image);
                                web.setDescription(shareBean.getDesc());
                                shareAction.withMedia(web);
                            }
                        }
                        // The media must be attached before share is called; withMedia on the same
                        // ShareAction replaces the earlier choice on each click.
                        shareAction.share();
                    }
                })
                .setOnWechatMomentsClickListener(new ShareDialog.OnWechatMomentsClickListener() {
                    @Override
                    public void onWechatMomentsClick() {
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        if (GeneralUtils.isNotNull(screenPath)){
                            File file = new File(screenPath);
                            UMImage image = new UMImage(context, file);
                            image.setThumb(new UMImage(context, file));
                            shareAction.withMedia(image);
                        }else {
                            UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                            UMWeb web = new UMWeb(shareBean.getShareLink());
                            web.setTitle(shareBean.getTitle());
                            web.setThumb(image);
                            web.setDescription(shareBean.getDesc());
                            shareAction.withMedia(web);
                        }
                        shareAction.share();
                    }
                })
                .setOnSinaClickListener(new ShareDialog.OnSinaClickListener() {
                    @Override
                    public void onSinaClick() {
                        // SINA always sends an image plus text instead of a web card.
                        shareAction.setPlatform(SHARE_MEDIA.SINA);
                        if (GeneralUtils.isNotNull(screenPath)){
                            File file = new File(screenPath);
                            UMImage image = new UMImage(context, file);
                            shareAction.withMedia(image);
                            // With a screenshot, only the title is sent as text.
                            shareAction.withText(shareBean.getTitle());
                        }else {
                            UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                            shareAction.withMedia(image);
                            // Without a screenshot, the text is the description and the link
                            // joined by a space.
                            shareAction.withText(shareBean.getDesc() + " " + shareBean.getShareLink());
                        }
                        shareAction.share();
                    }
                })
                .setOnQQClickListener(new ShareDialog.OnQQClickListener() {
                    @Override
                    public void onQQClick() {
                        shareAction.setPlatform(SHARE_MEDIA.QQ);
                        // QQ follows the same rules as WEIXIN, except that its images carry no
                        // explicit thumbnail.
                        if (download){
                            UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                            shareAction.withMedia(image);
                        }else {
                            if (GeneralUtils.isNotNull(screenPath)){
                                File file = new File(screenPath);
                                UMImage image = new UMImage(context, file);
                                shareAction.withMedia(image);
                            }else {
                                UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                                UMWeb web = new UMWeb(shareBean.getShareLink());
                                web.setTitle(shareBean.getTitle());
                                web.setThumb(image);
                                web.setDescription(shareBean.getDesc());
                                shareAction.withMedia(web);
                            }
                        }
                        shareAction.share();
                    }
                })
                .setOnEmailClickListener(new ShareDialog.OnEmailClickListener() {
                    @Override
                    public void onEmailClick() {
                        // EMAIL ignores both download and screenPath and always sends the share
                        // image URL with the title as text.
                        shareAction.setPlatform(SHARE_MEDIA.EMAIL);
                        UMImage image = new UMImage(context, shareBean.getShareImageUrl());
                        shareAction.withMedia(image);
                        shareAction.withText(shareBean.getTitle());
                        shareAction.share();
                    }
                })
                .setOnDownloadClickListener(new ShareDialog.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick() {
                        // The service receives the image URL under "url" and isApk set to false.
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("url", shareBean.getShareImageUrl());
                        intent.putExtra("isApk", false);
                        context.startService(intent);
                    }
                }).create().show();
    }

    /**
     * 分享回调
     */
    private static UMShareListener mShareListener = new UMShareListener() {
        // The start of a share triggers no action.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.makeText(VSApplication.getInstance().getString(R.string.share_success));
            // The file is deleted only when its path begins with the app's cache directory, so a
            // screenshot stored anywhere else is kept.
            if (GeneralUtils.isNotNull(mScreenPath))
                if (mScreenPath.startsWith(FileStorageManager.getInstance().getCacheFilePath()))
                    FileUtil.deleteFile(mScreenPath);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The message is passed to LogUtils.show, whose body is empty.
            LogUtils.show(getClass().getSimpleName(), "onError share : " + share_media.getName());
            ToastUtil.makeText("分享失败");
            if (GeneralUtils.isNotNull(mScreenPath))
                if (mScreenPath.startsWith(FileStorageManager.getInstance().getCacheFilePath()))
                    FileUtil.deleteFile(mScreenPath);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.show(getClass().getSimpleName(), "cancel share : " + share_media.getName());
            ToastUtil.makeText("分享取消");
            if (GeneralUtils.isNotNull(mScreenPath))
                if (mScreenPath.startsWith(FileStorageManager.getInstance().getCacheFilePath()))
                    FileUtil.deleteFile(mScreenPath);
        }
    };
}
