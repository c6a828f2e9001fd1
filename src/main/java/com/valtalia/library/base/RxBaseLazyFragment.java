package com.valtalia.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.mvp.RequiresPresenter;

import butterknife.ButterKnife;

/**
 * A fragment for ViewPager pages that loads lazily. It inflates getLayoutResId(), binds the views,
 * creates the presenter named by RequiresPresenter and calls finishCreateView. lazyLoad runs when
 * the page becomes visible to the user with its view in place: the first time only, or every time
 * with isAlways set (isRefreshAlways(true)). onInvisible runs when it stops being visible.
 * onResume and onPause are left alone: subclasses call them from lazyLoad and onInvisible.
 */
public abstract class RxBaseLazyFragment<P extends BasePresenter> extends Fragment {

    protected String TAG = getClass().getSimpleName();
    /**
     * When true, lazyLoad runs every time the page becomes visible, not only the first time.
     */
    protected boolean isAlways;

    private P mPresenter;
    private View mRootView;
    private boolean mLoaded;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected void isRefreshAlways(boolean always) {
        isAlways = always;
    }

    public int getRsDimens(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, mRootView);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        finishCreateView(savedInstanceState);
        if (getUserVisibleHint()) {
            onBecameVisible();
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView == null || wasVisible == isVisibleToUser) {
            return;
        }
        if (isVisibleToUser) {
            onBecameVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * A new view is empty again, so it loads on its next visibility.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        mLoaded = false;
    }

    private void onBecameVisible() {
        if (!mLoaded || isAlways) {
            mLoaded = true;
            lazyLoad();
        }
    }

    /**
     * The presenter keeps this fragment attached for good: replies that arrive after onDestroy
     * still call getView() without a null check.
     */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            P presenter = (P) annotation.value().newInstance();
            presenter.attachView(this);
            return presenter;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
