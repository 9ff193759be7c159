package com.velveza.aidownload.utils;

/**
 * Interface definition for a callback to be invoked when a back key is pressed.
 */
public interface OnBackPressListener {
    /** The back key has been pressed. */
    boolean onBackPressed();
}
