/*
 * Drives the address list and the add/edit screen in Robolectric. Each next screen is built from
 * the Intent the previous one started. The first test presses save with one field missing at a
 * time and checks which prompt comes, which shows the order of the checks; it then saves and reads
 * the row back from the reloaded list. The second test seeds an address through UserModel, then
 * drags the row to reveal edit and delete. The helpers reset the toast before each save, walk the
 * region dialog level by level, and send finger events through the window so that the list can
 * intercept them.
 */
package com.valtalia.reddog.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.address.add.AddressAddActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTestBase {

    @Test
    public void addChecksEachFieldInTurnThenSaves() throws Exception {
        signIn("13800000001");
        ActivityController<MyAddressActivity> list = Robolectric.buildActivity(MyAddressActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        list.get().findViewById(R.id.btn_add).performClick();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // Everything is empty, so the name check answers first. Each later save fails on the next
        // empty or bad field.
        save(add, "请输入收货人");
        set(add, R.id.txt_name, "张三");
        set(add, R.id.txt_phone, "12345678901");   // 11 digits, but no mobile number
        save(add, "请输入正确的手机号码");
        set(add, R.id.txt_phone, "13912345678");
        save(add, "请选择所在地区");
        add.findViewById(R.id.txt_area).performClick();
        // Lets the region dialog open before pick looks for it.
        idleFor(100);
        pick("广东省", "广州市", "天河区", "石牌街道");
        // The chosen levels are stored joined by newlines.
        assertEquals("广东省\n广州市\n天河区\n石牌街道", text(add.findViewById(R.id.txt_area)));
        save(add, "请输入详细地址");
        set(add, R.id.txt_address, "天河路1号");
        // No toast is checked here because the success toast follows the network reply.
        save(add, null);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        list.pause().stop().restart().start().resume();   // back on the list, which reloads
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("张三", text(rows.getChildAt(0).findViewById(R.id.txt_name)));
        // The list row joins province, city, street and detail, and leaves out the district.
        assertEquals("广东省广州市石牌街道天河路1号", text(rows.getChildAt(0).findViewById(R.id.txt_address)));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.img_default).getVisibility());
    }

    @Test
    public void aRowSlidesOpenToEditOrDelete() throws Exception {
        int uid = signIn("13800000001").getId();
        final boolean[] added = new boolean[1];
        // A plain subscriber is used, so the flag is set on the first emitted body.
        UserModel.addAddress(uid, "张三", "13912345678", "广东省\n广州市\n天河区\n石牌街道", "天河路1号")
                .subscribe(body -> added[0] = true);
        idleUntil(() -> added[0]);
        ActivityController<MyAddressActivity> list = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity screen = list.get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getChildCount() == 1);

        // Ten moves of 40 px each drag the finger 400 px to the left.
        touch(screen, rows.getChildAt(0), 10);   // slides the row open
        touch(screen, rows.getChildAt(0).findViewById(R.id.btn_edit), 0);
        AddressAddActivity edit = Robolectric.buildActivity(AddressAddActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("张三", text(edit.findViewById(R.id.txt_name)));
        assertEquals("广东省\n广州市\n天河区\n石牌街道", text(edit.findViewById(R.id.txt_area)));
        set(edit, R.id.txt_name, "李四");
        save(edit, null);
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        list.pause().stop().restart().start().resume();
        // The row count stays 1 after the edit, so the wait is on the new name instead.
        idleUntil(() -> "李四".equals(text(rows.getChildAt(0).findViewById(R.id.txt_name))));

        touch(screen, rows.getChildAt(0), 10);
        touch(screen, rows.getChildAt(0).findViewById(R.id.btn_delete), 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该收货地址么？", text(ask.findViewById(R.id.tv_content)));
        ask.findViewById(R.id.bt_ok).performClick();
        idleUntil(() -> rows.getChildCount() == 0);
        // Deleting also clears the local address table, not only the list.
        assertEquals(0, App.getInstance().getDaoSession().getAddressBeanDao().count());
    }

    private static void save(AddressAddActivity screen, String toast) {
        // Cleared so that a toast from an earlier save cannot satisfy this check.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_save).performClick();
        idleFor(100);   // ButterKnife takes one click a frame
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static void set(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Picks each level's name in the region dialog. */
    private static void pick(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(android.R.id.content);
        while (!(view instanceof ListView)) {   // the picker: a header, then the list
            ViewGroup group = (ViewGroup) view;
            // Always descends into the last child until the ListView is reached.
            view = group.getChildAt(group.getChildCount() - 1);
        }
        ListView levels = (ListView) view;
        for (String name : names) {
            for (int i = 0; i < levels.getCount(); i++) {
                if (name.equals(levels.getItemAtPosition(i))) {
                    // Each click moves the list on to the next level, so the next name is searched
                    // in the new items.
                    levels.performItemClick(null, i, i);
                }
            }
        }
        // Choosing the deepest level closes the dialog by itself.
        assertFalse(dialog.isShowing());
    }

    /** Drags the row (moves > 0) or taps the view, in window coordinates, as a finger does. */
    private static void touch(Activity screen, View view, int moves) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A drag starts at 95% of the view's width so that the leftward moves stay over the row,
        // while a tap hits the centre.
        float x = at[0] + view.getWidth() * (moves > 0 ? 0.95f : 0.5f), y = at[1] + view.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        // Dispatching through the decor view lets parent views intercept the gesture as they would
        // a real finger.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= moves; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        // The finger lifts where the last move ended, for example x − 400 when moves is 10.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - moves * 40, y, 0));
    }
}
