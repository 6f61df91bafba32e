package com.quanorix;

/**
 * What the game gives Quanorix.init to hear when a shown ad has finished.
 */
public interface QuanorixCallbacks {
    void onAdComplete(boolean success, QuanorixCallbackData data);
}
