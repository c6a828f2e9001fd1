/*
 * Runs the row-swipe behaviour from its own touch handling. onInterceptTouchEvent claims each
 * gesture, and onTouchEvent keeps per-gesture state from DOWN to UP, while openItem carries the
 * open row from one gesture to the next. A gesture does one of three things: it slides touchItem's
 * content sideways with scrollTo, it closes the open row, or it ends as a tap that onTap turns
 * into an item, delete or edit callback.
 */
package com.valtalia.reddog.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valtalia.reddog.R;
import com.valtalia.reddog.utils.OnItemListener;

/**
 * A list whose rows slide left to show the delete (btn_delete) and edit (btn_edit) buttons that the
 * row layout places past its right edge. One row is open at a time; a tap elsewhere closes it.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private OnItemListener listener;
    private int touchSlop;
    /**
     * The row under the current gesture, and the row left open by an earlier one.
     */
    private View touchItem;
    private View openItem;
    /**
     * The touched row's two button widths, summed at DOWN; it is 0 when no row is under the
     * finger, which rules out sliding.
     */
    private int maxScroll;
    private float downX, downY, lastX;
    private boolean sliding;
    private boolean moved;
    /**
     * The gesture began by closing an open row, so it does nothing else.
     */
    private boolean closing;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Takes every gesture, so the rows and their buttons are handled here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The super call still runs, so RecyclerView's own tracking sees each event.
        super.onInterceptTouchEvent(e);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                sliding = false;
                moved = false;
                touchItem = findChildViewUnder(x, y);
                // This is also true when the finger lands on empty space while a row is open, so
                // that touch only closes the row.
                closing = openItem != null && openItem != touchItem;
                if (closing) {
                    close();
                }
                maxScroll = touchItem == null ? 0 : width(R.id.btn_delete) + width(R.id.btn_edit);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                // The first move past touchSlop settles the gesture once. A mostly horizontal move
                // on a row with buttons slides it, for example dx 20 and dy 5 with a slop of 8.
                // Any other move closes an open row.
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true;
                    sliding = !closing && maxScroll > 0 && Math.abs(dx) > Math.abs(dy);
                    if (!sliding) {
                        close();
                    }
                }
                if (sliding) {
                    // Moving the finger left raises the scroll, which is clamped to 0..maxScroll;
                    // with maxScroll 240 and scroll 230, a 30 pixel move left stops at 240.
                    int scroll = (int) (touchItem.getScrollX() + lastX - x);
                    touchItem.scrollTo(Math.max(0, Math.min(maxScroll, scroll)), 0);
                    lastX = x;
                    // Returning without calling super keeps the list from scrolling vertically
                    // while a row slides.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // Past half way the row stays open, else it closes.
                    if (touchItem.getScrollX() > maxScroll / 2) {
                        // The row snaps fully open and is remembered. maxScroll / 2 is integer
                        // division, so with 240 the row opens once scrolled past 120.
                        touchItem.scrollTo(maxScroll, 0);
                        openItem = touchItem;
                    } else {
                        touchItem.scrollTo(0, 0);
                        openItem = null;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP && !moved && !closing && touchItem != null) {
                    onTap(e);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void onTap(MotionEvent e) {
        int position = getChildAdapterPosition(touchItem);
        if (listener == null || position == NO_POSITION) {
            return;
        }
        // A tap on a closed row is an item click. A tap on the open row closes it, and reports a
        // button only if the tap hit one.
        if (touchItem != openItem) {
            listener.onItemClick(touchItem, position);
            return;
        }
        // Hits are measured before close scrolls the row back, because that moves the buttons out
        // of view.
        boolean delete = hit(R.id.btn_delete, e);
        boolean edit = hit(R.id.btn_edit, e);
        close();
        if (delete) {
            listener.onDeleteClick(position);
        } else if (edit) {
            listener.onEditClick(position);
        }
    }

    private void close() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    private int width(int id) {
        View view = touchItem.findViewById(id);
        return view == null ? 0 : view.getWidth();
    }

    private boolean hit(int id, MotionEvent e) {
        View view = touchItem.findViewById(id);
        Rect rect = new Rect();
        // Compares the button's on-screen rectangle with the raw touch point; a button that is not
        // visible gives false.
        return view != null && view.getGlobalVisibleRect(rect) && rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
