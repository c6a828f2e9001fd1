// Stand-in for sunshinelibrary's OnItemClickListener (replaces the library's AlertView callback).
package com.fitsleep.sunshinelibrary.inter;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
