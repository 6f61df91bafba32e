/*
 * Base for ad plugins. Subclasses override the load, show and query hooks, whose defaults do
 * nothing or return false. They report progress through postEvent, which queues a call to the
 * native n method on CmX's background handler. The loaded flag is shared with subclasses, which
 * set it from SDK callbacks.
 */
package com.quanorix.mx;

import android.os.Process;

public class CmXPlugin {
	protected Object adObject = null;
	protected Object loadCallback = null;

	public boolean initialized;
	public boolean loaded;
	/**
	 * Runs on the handler thread, so events are dropped while CmX has no handler. A failure is
	 * logged under the runtime subclass name.
	 */
	public final void postEvent(final int event, final int value) {
		CmX.postToHandler(new Runnable() {
			@Override
			public final void run() {
				try {
					n(event, value);

					// Drop back to background priority once the ad has finished or failed to show
					if(event == 7 || event == 9 || event == 5)
						Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				} catch (Throwable e) {
					CmX.logError(e, CmXPlugin.this.getClass().getSimpleName());
				}
			}
		});
	}

	public void or() {}
	public void op() {}
	public void onTick(long tickSecond) {}
	public void loadAd() {}
	/**
	 * Defaults to resetSafely, so a subclass overriding resetSafely changes ot as well.
	 */
	public void ot() {
		resetSafely();
	}

	public boolean cc() {return false;}
	public boolean tryShow() { return false;}
	public boolean canRequestAd() {return false;}
	public boolean isReady() {return false;}
	public boolean isLoaded() {return false;}
	public boolean isLoading() {return false;}
	public boolean sc() {return false;}
	public boolean tryShowRewarded() {return false;}
	public boolean canLoad() {return false;}
	public boolean shouldRetry() {return false;}

	public void clearLoaded() {
		loaded = false;
	}

	public void resetSafely() {
		try {
			clearLoaded();
		} catch(Throwable e) {
			CmX.logError(e, getClass().getSimpleName());
		}
	}

	public native void o();
	public native void n(int event, int value);
	public native int g(int param);
	public native String p(int param);
	public native void l(String tag);
}
