/*
 * Holds the attached view and a CompositeDisposable. attachView must be called first, and it
 * creates a fresh container for subscriptions; detachView disposes them and drops the view, after
 * which isViewAttached is false and getView returns null.
 */
package com.calrifen.travel.base;

import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V mvpView;

    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        // Each attach gets a new container, because a disposed one would immediately dispose
        // anything added to it later.
        mCompositeDisposable = new CompositeDisposable();
        LogUtils.show(getName(), "attachView!!!");
    }

    @Override
    public void detachView() {
        LogUtils.show(getName(), "detachView!!!");
        if (mCompositeDisposable != null) { //防止空对象
            mCompositeDisposable.dispose();
        }
        mvpView = null;
    }

    @Override
    public boolean isViewAttached() {
        return mvpView != null;
    }

    @Override
    public V getView() {
        return mvpView;
    }

    @Override
    public String getName() {
        return null != mvpView ? mvpView.getClass().getSimpleName() : "Empty View";
    }

}
