/*
 * One call takes a UserBean and returns a Disposable, with no callback for a result.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.bean.bean.UserBean;

import io.reactivex.disposables.Disposable;

//上传用户等级变更接口
public interface UpdateUserLevelDataSource {
    Disposable updateUserLevel(UserBean userBean);
}
