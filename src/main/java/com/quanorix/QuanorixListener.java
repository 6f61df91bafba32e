package com.quanorix;

/**
 * The same contract as QuanorixCallbacks under the name that Quanorix's own listeners use.
 */
public interface QuanorixListener extends QuanorixCallbacks {
}
