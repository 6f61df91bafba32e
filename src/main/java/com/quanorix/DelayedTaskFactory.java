/*
 * Converts the delay to milliseconds with the given unit, so 2 SECONDS becomes 2000, and passes it
 * with the tag to b_2.d.
 */
package com.quanorix;

import java.util.concurrent.TimeUnit;

public abstract class DelayedTaskFactory {
    public static com.applovin.impl.sdk.c.b_2 createDelayedTask(TimeUnit unit, long delay, String tag) {
        return com.applovin.impl.sdk.c.b_2.d(tag, unit.toMillis(delay));
    }
}
