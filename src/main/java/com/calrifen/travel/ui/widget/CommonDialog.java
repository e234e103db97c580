/*
 * Builds a confirm-style dialog whose title, message, button texts, content gravity, cancelability
 * and two button listeners are written onto the dialog by a Builder, then copied into the views
 * each time it is shown. The views are looked up in onCreate, which Dialog runs on the first show,
 * so show calls the superclass first and only then fills the views and wires the button clicks.
 * When a button has no listener it falls back to dismissing, but the sure button does so only if
 * the dialog is cancelable.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.calrifen.travel.R;

public class CommonDialog extends Dialog {
    private String mTitle;
    private String mMessage;
    private String mSureButtonText;
    private String mCancelButtonText;
    /**
     * -1 means no gravity was chosen, in which case show centers the content text.
     */
    private int mGravity = -1;
    private TextView mContentTv;
    private TextView mTitleTv;
    private TextView mSureTv;
    private TextView mCancelTv;
    private View mHorizontalLine;
    private OnSureClickListener mOnSureClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    /**
     * Also shapes the layout: when false, show hides the cancel button and its divider line, and
     * setCancelable(false) stops the back key from dismissing.
     */
    private boolean mCancelable = true;

    /**
     * Private so instances come only from Builder, which creates the dialog up front and writes
     * its fields directly.
     */
    private CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        mContentTv = findViewById(R.id.content);
        mTitleTv = findViewById(R.id.title);
        mSureTv = findViewById(R.id.submit);
        mCancelTv = findViewById(R.id.cancel);
        mHorizontalLine = findViewById(R.id.horizontalLine);
        // Lets a message longer than the content view be scrolled inside it.
        mContentTv.setMovementMethod(new ScrollingMovementMethod());

    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first show, so the view fields are set before
        // show(this) uses them; calling show(this) first would hit null views on first display.
        super.show();
        show(this);
    }

    /**
     * Null or empty strings leave the layout's own text in place, so only values that were set
     * override it. Listeners are attached again on every show, so values changed through the
     * Builder between shows apply at the next display.
     */
    private void show(final CommonDialog mDialog) {
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.mTitleTv.setText(mDialog.mTitle);
        }
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.mContentTv.setText(mDialog.mMessage);
        }
        if (!TextUtils.isEmpty(mDialog.mSureButtonText)) {
            mDialog.mSureTv.setText(mDialog.mSureButtonText);
        }
        if (!TextUtils.isEmpty(mDialog.mCancelButtonText)) {
            mDialog.mCancelTv.setText(mDialog.mCancelButtonText);
        }
        mDialog.setCancelable(mDialog.mCancelable);
        if (!mDialog.mCancelable) {
            mDialog.mCancelTv.setVisibility(View.GONE);
            mDialog.mHorizontalLine.setVisibility(View.GONE);
        }
        // For example setContentGravity(Gravity.START) stores START here; without that call the
        // field stays -1 and the text is centered.
        if (mGravity != -1) {
            mContentTv.setGravity(mGravity);
        } else {
            mContentTv.setGravity(Gravity.CENTER);
        }
        mDialog.mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom listener receives the dialog and must dismiss it itself; without one, a
                // non-cancelable dialog stays open on this tap.
                if (mDialog.mOnSureClickListener != null) {
                    mDialog.mOnSureClickListener.onSureClick(mDialog);
                } else {
                    if (mDialog.mCancelable) {
                        dismiss();
                    }
                }
            }
        });
        mDialog.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallback here dismisses whatever mCancelable is, but the button is hidden
                // when mCancelable is false.
                if (mDialog.mOnCancelClickListener != null) {
                    mDialog.mOnCancelClickListener.onCancelClick(mDialog);
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface OnSureClickListener {
        void onSureClick(Dialog dialog);
    }

    public interface OnCancelClickListener {
        void onCancelClick(Dialog dialog);
    }

    /**
     * Holds one dialog from construction on: each setter writes straight into it and create
     * returns that same instance, so one Builder yields a single dialog.
     */
    public static class Builder {
        private final CommonDialog mDialog;
        private Context mContext;

        /**
         * Defaults the theme to the CommonDialog style.
         */
        public Builder(Context context) {
            this(context, R.style.CommonDialog);
            mContext = context;
        }

        public Builder(Context context, int themeResId) {
            mDialog = new CommonDialog(context, themeResId);
            mContext = context;
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            mDialog.mTitle = mContext.getResources().getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            mDialog.mMessage = mContext.getResources().getString(message);
            return this;
        }

        public Builder setSureButton(String sureText) {
            mDialog.mSureButtonText = sureText;
            return this;
        }

        public Builder setSureButton(@StringRes int sureText) {
            mDialog.mSureButtonText = mContext.getResources().getString(sureText);
            return this;
        }

        public Builder setCancelButton(String cancelText) {
            mDialog.mCancelButtonText = cancelText;
            return this;
        }

        public Builder setCancelButton(@StringRes int cancelText) {
            mDialog.mCancelButtonText = mContext.getResources().getString(cancelText);
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mDialog.mGravity = gravity;
            return this;
        }

        public Builder setOnSureClickListener(OnSureClickListener onSureClickListener) {
            mDialog.mOnSureClickListener = onSureClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
            mDialog.mOnCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.mCancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            return mDialog;
        }
    }
}
