/*
 * Shows a bottom-anchored share menu whose buttons each call one optional callback interface and
 * then close the dialog. Builder stores the callbacks and the download flag on a dialog made at
 * construction. show() then picks which rows are visible and attaches the click handlers. The
 * download flag switches between two button sets: WeChat moments and Sina, or email and download.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrifen.travel.R;

/**
 * 分享dialog
 */

public class ShareDialog extends Dialog {
    private TextView mWechatTv;
    private TextView mWechatMomentsTv;
    private TextView mSinaTv;
    private TextView mQQTv;
    private TextView mEmailTv;
    private TextView mDownloadTv;
    private View mWechatMomentsLine;
    private View mSinaLine;
    private View mEmailLine;
    private View mDownloadLine;

    private OnWechatClickListener mOnWechatClickListener;
    private OnWechatMomentsClickListener mOnWechatMomentsClickListener;
    private OnSinaClickListener mOnSinaClickListener;
    private OnQQClickListener mOnQQClickListener;
    private OnEmailClickListener mOnEmailClickListener;
    private OnDownloadClickListener mOnDownloadClickListener;

    /**
     * When true, show() swaps the moments and Sina rows for the email and download rows. WeChat
     * and QQ keep their layout visibility in both modes.
     */
    private boolean mShowDownload = false; //是否显示下载按钮

    /**
     * Private, so dialogs are only made through Builder.
     */
    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        mWechatTv = findViewById(R.id.mWechatTv);
        mWechatMomentsTv = findViewById(R.id.mWechatMomentsTv);
        mSinaTv = findViewById(R.id.mSinaTv);
        mQQTv = findViewById(R.id.mQQTv);
        mEmailTv = findViewById(R.id.mEmailTv);
        mDownloadTv = findViewById(R.id.mDownloadTv);

        mWechatMomentsLine = findViewById(R.id.mWechatMomentsLine);
        mSinaLine = findViewById(R.id.mSinaLine);
        mEmailLine = findViewById(R.id.mEmailLine);
        mDownloadLine = findViewById(R.id.mDownloadLine);
    }

    /**
     * Sets the window on every call to full width and content height, anchored at the bottom.
     * Visibility and click handlers are also re-applied, so flag changes made before a later
     * show() take effect.
     */
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clears the decor padding so the sheet really spans the full screen width.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }


        // Each button is toggled together with its divider line, so no stray divider remains next
        // to a hidden row.
        mWechatMomentsTv.setVisibility(mShowDownload ? View.GONE : View.VISIBLE);
        mWechatMomentsLine.setVisibility(mShowDownload ? View.GONE : View.VISIBLE);
        mSinaTv.setVisibility(mShowDownload ? View.GONE : View.VISIBLE);
        mSinaLine.setVisibility(mShowDownload ? View.GONE : View.VISIBLE);
        mEmailTv.setVisibility(mShowDownload ? View.VISIBLE : View.GONE);
        mEmailLine.setVisibility(mShowDownload ? View.VISIBLE : View.GONE);
        mDownloadTv.setVisibility(mShowDownload ? View.VISIBLE : View.GONE);
        mDownloadLine.setVisibility(mShowDownload ? View.VISIBLE : View.GONE);


        mWechatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when a callback is registered. Without one, tapping the
                // button does nothing and the menu stays open.
                if (mOnWechatClickListener != null) {
                    mOnWechatClickListener.onWechatClick();
                    dismiss();
                }
            }
        });

        mWechatMomentsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnWechatMomentsClickListener != null) {
                    mOnWechatMomentsClickListener.onWechatMomentsClick();
                    dismiss();
                }
            }
        });

        mSinaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSinaClickListener != null) {
                    mOnSinaClickListener.onSinaClick();
                    dismiss();
                }
            }
        });

        mQQTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnQQClickListener != null) {
                    mOnQQClickListener.onQQClick();
                    dismiss();
                }
            }
        });

        mEmailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmailClickListener != null) {
                    mOnEmailClickListener.onEmailClick();
                    dismiss();
                }
            }
        });

        mDownloadTv.setOnClickListener(v -> {
            if (mOnDownloadClickListener != null) {
                mOnDownloadClickListener.onDownloadClick();
                dismiss();
            }
        });
    }

    /**
     * Each setter writes straight into the dialog held here and returns the same Builder. create()
     * returns that same instance, so settings applied after create() still count.
     */
    public static class Builder {
        private final ShareDialog mDialog;

        public Builder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new ShareDialog(context, themeResId);
        }

        /**
         * Defaults to false, which shows the moments and Sina rows instead of email and download.
         */
        public Builder setDownload(boolean download) {
            mDialog.mShowDownload = download;
            return this;
        }

        public Builder setOnWechatClickListener(OnWechatClickListener onWechatClickListener) {
            mDialog.mOnWechatClickListener = onWechatClickListener;
            return this;
        }

        public Builder setOnWechatMomentsClickListener(OnWechatMomentsClickListener
                                                               onWechatMomentsClickListener) {
            mDialog.mOnWechatMomentsClickListener = onWechatMomentsClickListener;
            return this;
        }

        public Builder setOnSinaClickListener(OnSinaClickListener onSinaClickListener) {
            mDialog.mOnSinaClickListener = onSinaClickListener;
            return this;
        }

        public Builder setOnQQClickListener(OnQQClickListener onQQClickListener) {
            mDialog.mOnQQClickListener = onQQClickListener;
            return this;
        }

        public Builder setOnEmailClickListener(OnEmailClickListener onEmailClickListener) {
            mDialog.mOnEmailClickListener = onEmailClickListener;
            return this;
        }

        public Builder setOnDownloadClickListener(OnDownloadClickListener onDownloadClickListener) {
            mDialog.mOnDownloadClickListener = onDownloadClickListener;
            return this;
        }

        public ShareDialog create() {
            return mDialog;
        }
    }

    /**
     * One single-method interface per button, each registered through its own Builder setter and
     * called from that button's click handler.
     */
    public interface OnWechatClickListener {
        void onWechatClick();
    }

    public interface OnWechatMomentsClickListener {
        void onWechatMomentsClick();
    }

    public interface OnSinaClickListener {
        void onSinaClick();
    }

    public interface OnQQClickListener {
        void onQQClick();
    }

    public interface OnEmailClickListener {
        void onEmailClick();
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }
}
