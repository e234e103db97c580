/*
 * Non-cancelable dialog with confirm and cancel buttons, built only through its nested Builder,
 * which creates the instance up front and writes listeners into its fields before create returns
 * it. onCreate inflates the layout and sizes the panel to three quarters of the screen width and
 * the image to half of it. show then makes the dialog non-cancelable and wires both buttons. Each
 * button calls its listener when one is set, passing the dialog so the listener decides whether to
 * dismiss it, and otherwise just dismisses.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.utils.DisplayUtil;

public class PermissionDialog extends Dialog {

    private TextView mSureTv;
    private TextView mCancelTv;
    private OnSureClickListener mOnSureClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    /**
     * Private so that instances come only from Builder.
     */
    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_explore_permission);
        mSureTv = findViewById(R.id.mSureTv);
        mCancelTv = findViewById(R.id.mCancelTv);
        LinearLayout mDialogLayout = findViewById(R.id.mDialogLayout);
        ImageView mDialogImg = findViewById(R.id.mDialogImg);

        // The width comes from the application instance, not the dialog's context. Integer math
        // divides before multiplying: a 1080 pixel screen gives 1080 / 4 * 3 = 810 for the panel
        // and 540 for the image, while 1082 gives 270 * 3 = 810 rather than 811.
        int screenWidth = DisplayUtil.getScreenWidth(VSApplication.getInstance());
        // These casts require the panel's parent to be a RelativeLayout and the image's parent a
        // LinearLayout in the layout; any other parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDialogLayout.getLayoutParams();
        layoutParams.width = screenWidth / 4 * 3;
        mDialogLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mDialogImg.getLayoutParams();
        linearParams.width = screenWidth / 2;
        mDialogImg.setLayoutParams(linearParams);
    }

    @Override
    public void show() {
        // super.show() must come first, because on the first show it triggers onCreate, which
        // assigns the button fields used next.
        super.show();
        show(PermissionDialog.this);
    }

    /**
     * setCancelable(false) keeps the back key and outside touches from closing the dialog. The
     * click handlers read the listener fields at click time, so the latest value set through
     * Builder is the one used.
     */
    private void show(final PermissionDialog mDialog) {
        mDialog.setCancelable(false);
        mDialog.mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses it.
                if (null != mDialog.mOnSureClickListener) {
                    mDialog.mOnSureClickListener.onSureClick(mDialog);
                } else {
                    dismiss();
                }
            }
        });

        mDialog.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDialog.mOnCancelClickListener) {
                    mDialog.mOnCancelClickListener.onCancelClick(mDialog);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Holds exactly one dialog; every create call returns that same instance, so separate dialogs
     * need separate Builders.
     */
    public static class Builder {
        private final PermissionDialog mDialog;

        public Builder(Context context) {
            // Defaults to the CommonDialog style.
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new PermissionDialog(context, themeResId);
        }

        public Builder setOnSureClickListener(OnSureClickListener listener) {
            mDialog.mOnSureClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener listener) {
            mDialog.mOnCancelClickListener = listener;
            return this;
        }

        public PermissionDialog create() {
            return mDialog;
        }

    }

    public interface OnSureClickListener {
        void onSureClick(Dialog dialog);
    }

    public interface OnCancelClickListener {
        void onCancelClick(Dialog dialog);
    }
}
