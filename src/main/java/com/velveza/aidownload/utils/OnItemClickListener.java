/*
 * Callback given a clicked item's position and its value.
 */
package com.velveza.aidownload.utils;

public interface OnItemClickListener<T> {
    void onClick(int position, T source);
}
