/*
 * Three-button dialog offering save draft, cancel and exit actions, each with its own listener
 * interface. Builder creates the dialog immediately and stores the listeners in its fields.
 * onCreate inflates the layout and finds the buttons, and show, once super.show has created the
 * views, attaches the click handlers. A tap calls the matching listener with the dialog, leaving
 * dismissal to it, or dismisses directly when no listener is set.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrifen.travel.R;

public class PublishExitDialog extends Dialog {

    private TextView mSaveDraftTv;
    private TextView mCancelTv;
    private TextView mExitTv;
    private OnSaveClickListener mOnSaveClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private OnExitClickListener mOnExitClickListener;

    /**
     * Private so that only Builder creates instances.
     */
    private PublishExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_exit);
        mSaveDraftTv = findViewById(R.id.mSaveDraftTv);
        mCancelTv = findViewById(R.id.mCancelTv);
        mExitTv = findViewById(R.id.mExitTv);
    }

    @Override
    public void show() {
        // Order matters: super.show() runs onCreate on the first display, assigning the three
        // TextView fields that the next call dereferences.
        super.show();
        show(PublishExitDialog.this);
    }

    /**
     * Unlike PermissionDialog, this never calls setCancelable(false), so the dialog keeps Dialog's
     * default cancelable behaviour unless the caller changes it.
     */
    private void show(final PublishExitDialog mDialog) {
        mDialog.mSaveDraftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener fields are read at click time, so a listener set through Builder after
                // showing is still used on the next tap.
                if (null != mDialog.mOnSaveClickListener) {
                    mDialog.mOnSaveClickListener.onSaveClick(mDialog);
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

        mDialog.mExitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDialog.mOnExitClickListener) {
                    mDialog.mOnExitClickListener.onExitClick(mDialog);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * One dialog per Builder; repeated create calls return the same object.
     */
    public static class Builder {
        private final PublishExitDialog mDialog;

        public Builder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new PublishExitDialog(context, themeResId);
        }

        /**
         * Returning this lets the setters be chained before create.
         */
        public Builder setOnSaveClickListener(OnSaveClickListener listener) {
            mDialog.mOnSaveClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener listener) {
            mDialog.mOnCancelClickListener = listener;
            return this;
        }

        public Builder setOnExitClickListener(OnExitClickListener listener) {
            mDialog.mOnExitClickListener = listener;
            return this;
        }

        public PublishExitDialog create() {
            return mDialog;
        }

    }

    /**
     * Each callback receives the dialog so the handler can dismiss it or keep it open.
     */
    public interface OnSaveClickListener {
        void onSaveClick(Dialog dialog);
    }

    public interface OnCancelClickListener {
        void onCancelClick(Dialog dialog);
    }

    public interface OnExitClickListener {
        void onExitClick(Dialog dialog);
    }
}
