/*
 * Empty presenter type that the receive screen's annotation names.
 */
package com.valtalia.reddog.activity.redenvelope.receive;

import com.valtalia.library.mvp.BasePresenter;

public class RedReceivePresenter extends BasePresenter<RedReceiveActivity> {
}
