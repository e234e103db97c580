/*
 * Declares one operation that updates the user level from a user bean.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.bean.UserBean;

public interface PublishDataSource {

    /**
     * 初次获取用户等级
     * @param bean
     */
    void updateUserLevel(UserBean bean);
}
