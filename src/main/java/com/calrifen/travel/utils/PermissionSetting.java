/*
 * Shows a dialog listing the permissions that stayed denied and offers to open the app's
 * permission settings through AndPermission's SettingService. showSetting either builds a new
 * CommonDialog or reuses the one already on screen. The mSureClick flag links the button handlers
 * to the dismiss listener, so that mOnCancelListener fires once for cancel, back press or an
 * outside touch, and does not fire when the user opens settings.
 */
package com.calrifen.travel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CommonDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * <p>Custom dialog if permission is denied.</p>
 */
public final class PermissionSetting {

    private final Context mContext;

    private CommonDialog mPermissionDialog;

    /**
     * Reset to false on every showSetting call; the sure and cancel buttons set it to true so that
     * the dismiss listener knows a button handled the close.
     */
    private boolean mSureClick;

    private OnCancelListener mOnCancelListener;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(List<String> deniedPermissions) {
        // Converts the permission strings into readable names, which are then joined one per line
        // into the dialog message.
        List<String> permissionNames = Permission.transformText(mContext, deniedPermissions);
        String message = mContext.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        this.mSureClick = false;
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // calls made while the dialog is visible leave its message unchanged.
        if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
            mPermissionDialog = new CommonDialog.Builder(mContext)
                    .setTitle(R.string.title_dialog)
                    .setMessage(message)
                    .setSureButton(R.string.setting)
                    .setCancelButton(R.string.no)
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog) {
                            dialog.dismiss();
                            mSureClick = true;
                            // Opens the permission settings screen after the dialog is closed.
                            settingService.execute();
                        }
                    })
                    .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(Dialog dialog) {
                            // Cancel fires onCancel here; mSureClick is set so that onDismiss
                            // does not fire it a second time.
                            if (mOnCancelListener != null) {
                                mOnCancelListener.onCancel();
                            }
                            mSureClick = true;
                            dialog.dismiss();
                            settingService.cancel();
                        }
                    })
                    .create();
            // Covers dismissal by back press or outside touch; it is skipped when the user
            // chose to open settings or tapped cancel.
            mPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mOnCancelListener != null && !mSureClick) {
                        mOnCancelListener.onCancel();
                    }
                }
            });
        }
        // Guards against calling show on a dialog that is already displayed.
        if (!mPermissionDialog.isShowing()) mPermissionDialog.show();
    }

    /**
     * 用户取消了授权.
     *
     */
    public interface OnCancelListener {
        /**
         * Has canceled.
         */
        void onCancel();
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.mOnCancelListener = cancelListener;
    }
}
