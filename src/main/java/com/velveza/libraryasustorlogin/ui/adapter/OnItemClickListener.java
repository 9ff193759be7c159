package com.velveza.libraryasustorlogin.ui.adapter;

import android.view.View;

/**
 * A tap on a row of a list; the item is the row's data.
 */
public interface OnItemClickListener {
    <T> void onClick(View view, T item);
}
