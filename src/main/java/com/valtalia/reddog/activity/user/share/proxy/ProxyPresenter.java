/*
 * Empty presenter that gives ProxyActivity's RequiresPresenter annotation a type to name.
 */
package com.valtalia.reddog.activity.user.share.proxy;

import com.valtalia.library.mvp.BasePresenter;

public class ProxyPresenter extends BasePresenter<ProxyActivity> {
}
