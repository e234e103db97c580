/*
 * Declares one link check whose result comes back as a String through a CallBack.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;

import io.reactivex.disposables.Disposable;

public interface CheckLinkDataSource {
    Disposable checkLink(CallBack<String> callBack);
}
