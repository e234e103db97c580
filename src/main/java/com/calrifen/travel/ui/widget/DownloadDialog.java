/*
 * Shows a download prompt with a progress bar and two buttons that are never visible together: a
 * sure button that closes the dialog and a reload button that restarts the download. The Builder
 * stores title, message and URL on the dialog; views are bound in onCreate on the first show and
 * filled afterwards. Callers update progress through getProgressBar and getContentView and switch
 * buttons with setReload. A reload tap starts DownloadService with the stored URL and switches
 * back to the sure button.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrifen.travel.R;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.utils.GeneralUtils;

public class DownloadDialog extends Dialog {
    private String mTitle;
    private String mMessage;
    private String mDownloadUrl;
    private TextView mContentTv;
    private TextView mTitleTv;
    private TextView mSureTv;
    private TextView mReloadTv;
    private ProgressBar mProgressBar;
    /**
     * Used by the reload handler to build the service Intent and start the service.
     */
    private Context mContext;

    private DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        mContentTv = findViewById(R.id.content);
        mTitleTv = findViewById(R.id.title);
        mSureTv = findViewById(R.id.submit);
        mReloadTv = findViewById(R.id.reload);
        mProgressBar = findViewById(R.id.pb_progress);
    }

    /**
     * Returns null until the dialog has been shown once, since views are only looked up in
     * onCreate; getProgressBar and setReload depend on the same first show.
     */
    public TextView getContentView() {
        return mContentTv;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * true leaves only the reload button visible, false only the sure button; each visibility is
     * set only when it differs from the target.
     */
    public void setReload(boolean isReload) {
        if (isReload) {
            if (mSureTv.getVisibility() != View.GONE) {
                mSureTv.setVisibility(View.GONE);
            }
            if (mReloadTv.getVisibility() != View.VISIBLE) {
                mReloadTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSureTv.getVisibility() != View.VISIBLE) {
                mSureTv.setVisibility(View.VISIBLE);
            }
            if (mReloadTv.getVisibility() != View.GONE) {
                mReloadTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        // Calling super first lets Dialog run onCreate on the first show, so the views exist
        // before show(this) uses them.
        super.show();
        show(this);
    }

    private void show(final DownloadDialog mDialog) {
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.mTitleTv.setText(mDialog.mTitle);
        }
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.mContentTv.setText(mDialog.mMessage);
        }
        mDialog.mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.mReloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the URL fails this check the tap does nothing and the reload button stays
                // visible; otherwise the URL is passed under the extra key "url".
                if (GeneralUtils.isNotNull(mDownloadUrl)) {
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra("url", mDownloadUrl);
                    mContext.startService(intent);
                    mDialog.setReload(false);
                }
            }
        });
    }

    public static class Builder {
        private final DownloadDialog mDialog;

        public Builder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new DownloadDialog(context, themeResId);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        /**
         * Read only by the reload button's handler.
         */
        public Builder setDownloadUrl(String downloadUrl) {
            mDialog.mDownloadUrl = downloadUrl;
            return this;
        }

        public DownloadDialog create() {
            return mDialog;
        }
    }
}
