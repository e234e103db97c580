/*
 * Trims a selected video that is longer than the user's limit (Constants.USER_VIDEO_TIME). It
 * receives the whole selection as "LocalMedia", takes its last video and lets the user cut it in
 * K4LVideoTrimmer. The trimmed file replaces that video's path in the selection. A caller that
 * passed "postType" started it for a result and gets the selection back as "LocalMedia"; otherwise
 * the selection goes on to PublishNormalActivity with the "pub" extra. Cancelling just closes.
 */
package com.calrifen.travel.ui.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * 视频裁剪
 */
public class TrimmerActivity extends BaseActivity implements OnTrimVideoListener {
    @BindView(R.id.mVideoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    private ArrayList<LocalMedia> mSelectList;
    /**
     * The video being trimmed, one of the items of mSelectList.
     */
    private LocalMedia mVideo;
    private String mPostType;
    private PubBean mPubBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_trimmer;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectList = getIntent().getParcelableArrayListExtra("LocalMedia");
        mPostType = getIntent().getStringExtra("postType");
        mPubBean = getIntent().getParcelableExtra("pub");
        // As in the callers, the last video of the selection is the one that is too long.
        if (GeneralUtils.isNotNull(mSelectList)) {
            for (LocalMedia item : mSelectList) {
                if (item.getPictureType() == 2) {
                    mVideo = item;
                }
            }
        }
        if (mVideo == null || GeneralUtils.isNull(mVideo.getPath())) {
            finish();
            return;
        }
        mVideoTrimmer.setMaxDuration(Constants.USER_VIDEO_TIME);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(FileStorageManager.getInstance().getVideoCompressPath());
        // Selected media carry a file path; a path with a scheme is already a Uri.
        String path = mVideo.getPath();
        mVideoTrimmer.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    @Override
    protected void onDestroy() {
        // The binding is released in super.onDestroy, so the trimmer is stopped first.
        if (mVideoTrimmer != null) {
            mVideoTrimmer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void getResult(Uri uri) {
        LogUtils.show(TAG, "trimmed video : " + uri);
        mVideo.setPath(uri.getPath());
        // The trimmed length replaces the original one when it can be read from the file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (GeneralUtils.isNotNull(duration)) {
                mVideo.setDuration(Integer.parseInt(duration));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (GeneralUtils.isNotNull(mPostType)) {
            // Started for a result by a publish screen.
            Intent data = new Intent();
            data.putParcelableArrayListExtra("LocalMedia", mSelectList);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, PublishNormalActivity.class);
            intent.putParcelableArrayListExtra("LocalMedia", mSelectList);
            intent.putExtra("pub", mPubBean);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void cancelAction() {
        finish();
    }
}
