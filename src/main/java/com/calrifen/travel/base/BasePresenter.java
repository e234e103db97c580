/*
 * Holds the attached view and a CompositeDisposable. attachView must be called first, and it
 * creates a fresh container for subscriptions; detachView disposes them, closes a Realm handed to
 * addRealm and drops the view, after which isViewAttached is false and getView returns null.
 */
package com.calrifen.travel.base;

import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V mvpView;

    protected CompositeDisposable mCompositeDisposable;

    private Realm mRealm;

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
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        mvpView = null;
    }

    /**
     * Keeps a Realm opened by the presenter, so that detachView closes it.
     */
    public void addRealm(Realm realm) {
        mRealm = realm;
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
