/* Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie.permission.Permission): the dangerous permissions and their groups. */
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {

    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }

    /**
     * The display names of the permissions' groups, each once, in order. The names are plain
     * text (the stand-in has no resources).
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            switch (permission) {
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    name = "位置信息";
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case WRITE_EXTERNAL_STORAGE:
                    name = "存储空间";
                    break;
                case "android.permission.CAMERA":
                    name = "相机";
                    break;
                case "android.permission.RECORD_AUDIO":
                    name = "麦克风";
                    break;
                case READ_PHONE_STATE:
                    name = "电话";
                    break;
                default:
                    name = permission;
                    break;
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    public static final class Group {
        public static final String[] LOCATION = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
        public static final String[] STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                WRITE_EXTERNAL_STORAGE};
        public static final String[] CAMERA = {"android.permission.CAMERA"};
        public static final String[] MICROPHONE = {"android.permission.RECORD_AUDIO"};

        private Group() {
        }
    }
}
