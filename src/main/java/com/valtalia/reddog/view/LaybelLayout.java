/*
 * Measures and places the children in rows of COLUMNS, and each child's cell is its measured size
 * plus its margins. onMeasure and onLayout walk the children in the same order and start a new row
 * at the same indexes, so the size reported in measuring matches where onLayout puts them. The
 * four layout-param overrides make every child carry MarginLayoutParams, which the casts in both
 * passes rely on. setAdapter supplies the children. The measured width is the widest row plus
 * horizontal padding, and the measured height is the sum of the row heights plus vertical padding.
 */
package com.valtalia.reddog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its adapter's views three to a row, left to right, each with its own margins. A row is
 * as tall as its tallest view.
 */
public class LaybelLayout extends ViewGroup {

    /**
     * Both passes break rows on this value, so changing it moves measuring and placing together.
     */
    private static final int COLUMNS = 3;

    public LaybelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all views with one per adapter position.
     */
    public void setAdapter(Adapter adapter) {
        // Clears earlier children first, so a second call leaves only the new adapter's views.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // No width or height is counted as used, so each child is measured against the whole
            // spec less padding and its own margins. A full row can therefore be wider than the
            // parent allows.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (i % COLUMNS == 0) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            rowHeight = Math.max(rowHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
            width = Math.max(width, rowWidth);
        }
        // Adds the last row, which no row break has counted. With no children the height stays 0,
        // and only padding is reported.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // From the second row on, x returns to the left padding and y moves down by the
            // previous row's tallest margin box.
            if (i > 0 && i % COLUMNS == 0) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Children get their measured size, and the l, t, r, b arguments are not used.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Moves past the right margin, so the next child's left margin adds to it rather than
            // overlapping it.
            x = left + child.getMeasuredWidth() + lp.rightMargin;
            rowHeight = Math.max(rowHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Supplies the views: count is fixed when the adapter is made.
     */
    public static abstract class Adapter {
        private int count;

        public Adapter(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        /**
         * setAdapter calls this once for each position in order. The returned view must not
         * already have a parent, or addView throws.
         */
        public abstract View getView(int position);
    }
}
