package com.valtalia.library.mvp;

/**
 * Base of all presenters. The activity or fragment named by RequiresPresenter creates it and
 * attaches itself; getView() returns that view from then on.
 */
public class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}
