/*
 * Presenter for ShareActivity that adds nothing beyond what BasePresenter provides.
 */
package com.valtalia.reddog.activity.user.share;

import com.valtalia.library.mvp.BasePresenter;

public class SharePresenter extends BasePresenter<ShareActivity> {

}
