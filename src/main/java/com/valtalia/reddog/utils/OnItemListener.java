package com.valtalia.reddog.utils;

import android.view.View;

/**
 * Row callbacks of ItemRemoveRecyclerView: a tap on a closed row, and the delete and edit buttons
 * of an open one.
 */
public interface OnItemListener {

    void onItemClick(View v, int position);

    void onDeleteClick(int position);

    void onEditClick(int position);
}
