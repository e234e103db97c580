/* Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie.permission.PermissionRequest): checks the asked permissions with the platform. */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * start() asks nothing of the user: it checks each permission as it is granted now and calls
 * the granted action with all of them when every one is granted, otherwise the denied action
 * with those that are not.
 */
public class PermissionRequest {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private Action mGranted;
    private Action mDenied;

    PermissionRequest(Context context) {
        mContext = context;
    }

    public PermissionRequest permission(String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                if (!mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public PermissionRequest onGranted(Action granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onAction(new ArrayList<>(mPermissions));
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }
}
