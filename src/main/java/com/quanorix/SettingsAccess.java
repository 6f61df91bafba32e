/*
 * Returns the value stored under key in the extra-parameter map of the SDK instance's settings.
 */
package com.quanorix;

public abstract class SettingsAccess {
    public static Object getExtraParameter(com.applovin.impl.sdk.n_2 sdkInstance, String key) {
        return sdkInstance.getSettings().getExtraParameters().get(key);
    }
}
