/* Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie.permission.Action): the granted or denied callback of a request. */
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
