/*
 * Contract for a presenter that attaches, exposes and detaches a view.
 */
package com.calrifen.travel.base;

public interface Presenter<V> {
    void attachView(V view);

    void detachView();

    V getView();

    boolean isViewAttached();

    String getName();
}
