// Stand-in for the Spotlight coach-mark library (not served here): only what com.velveza.tool calls.
package com.takusemba.spotlight;

/**
 * Told when a spotlight starts and when it ends.
 */
public interface OnSpotlightListener {
    void onStarted();

    void onEnded();
}
