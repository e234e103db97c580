/* Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie.permission.SettingService): opens the app's system settings page. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingService {

    private final Context mContext;

    SettingService(Context context) {
        mContext = context;
    }

    /** Starts the application-details settings screen of this package. */
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mContext.getPackageName(), null));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /** The user declined to open the settings: nothing to do. */
    public void cancel() {
    }
}
