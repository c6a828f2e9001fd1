/*
 * Presenter for the two-tab container; it adds nothing to BasePresenter.
 */
package com.valtalia.reddog.activity.release;

import com.valtalia.library.mvp.BasePresenter;

public class ReleaseAndHotSpotPresenter extends BasePresenter<ReleaseAndHotSpotFragment> {
}
