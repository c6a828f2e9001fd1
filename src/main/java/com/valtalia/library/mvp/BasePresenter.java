package com.valtalia.library.mvp;

/**
 * Base of all presenters. The activity or fragment named by RequiresPresenter creates it and
 * attaches itself; getView() returns that view until detachView() is called.
 */
public class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
