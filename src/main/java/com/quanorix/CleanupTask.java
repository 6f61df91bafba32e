/*
 * Runs four CmX steps in this order: increment count, reset next time, unschedule CmX's runnable
 * from its handler, then stop.
 */
package com.quanorix;

import com.quanorix.mx.CmX;

public final class CleanupTask implements Runnable {
    @Override
    public final void run() {
        CmX.incrementCount();
        CmX.resetNextTime();
        CmX.getHandler().removeCallbacks(CmX.getRunnable());
        CmX.stop();
    }
}
