/*
 * Connects a GroupBuyItemAdapter.HolderView to the views inside its item layout and later
 * disconnects them. The constructor finds each view by id in the source view and stores it in the
 * matching holder field. unbind nulls the same fields and drops the holder reference, so it must
 * follow the constructor and may run only once.
 */
package com.valtalia.reddog.activity.groupbuy.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class GroupBuyItemAdapter$HolderView_ViewBinding implements Unbinder {
    private GroupBuyItemAdapter.HolderView target;

    @UiThread
    public GroupBuyItemAdapter$HolderView_ViewBinding(GroupBuyItemAdapter.HolderView target, View source) {
        this.target = target;

        // These lookups are optional. A source view that lacks an id, such as a header or footer
        // view wrapped in a HolderView, leaves that field null instead of failing.
        target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
        target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
        target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.txt_title = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_price = Utils.findOptionalViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupBuyItemAdapter.HolderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_content = null;
        target.img_shop = null;
        target.img_head = null;
        target.txt_title = null;
        target.txt_price = null;
    }
}
