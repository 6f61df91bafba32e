/*
 * Holds process-wide static state for a natively backed ad component: the host activity, the
 * completion callbacks, and a background HandlerThread. That thread's Handler runs posted work and
 * a repeating CleanupTask. The constructor records the activity and callbacks. sT must then be
 * called to create the thread, handler and receivers; until it has, postToHandler and
 * postToHandlerDelayed silently skip their work because the handler is null. sT also schedules the
 * task with postAtTime and tracks the pending time in m_tNext, which resetNextTime clears. Errors
 * from posted work are routed through logError into ParamStore.
 */
package com.quanorix.mx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import com.quanorix.QuanorixCallbackData;
import com.quanorix.QuanorixCallbacks;
import com.quanorix.AdIdFetchTask;
import com.quanorix.BatteryReceiver;
import com.quanorix.CleanupTask;
import com.quanorix.ParamStore;
import com.quanorix.StateReceiver;

public class CmX {
	public static HandlerThread handlerThread;
	private static Object reporter;
	private static Object sentinel;

	private static Activity m_Activity;
	private static boolean enabled;
	private static String appId;
	private static Handler m_Handler;
	private static Runnable m_Runnable;
	private static boolean m_fPaused;
	private static boolean m_fHaveScheduled;
	private static QuanorixCallbacks m_cb;

	/**
	 * Uptime in milliseconds at which the scheduled runnable is due. Zero means nothing is
	 * pending, and sT posts only when it is zero.
	 */
	private static long m_tNext;
	/**
	 * Cached result of isLPD. m_fLPDCheck marks that it has been computed, so the system queries
	 * run at most once per process.
	 */
	private static boolean m_fLPD;
	private static boolean m_fLPDCheck;
	private static final boolean m_fRunOnUIThread = false;

	private static BroadcastReceiver m_NetworkReceiver;
	private static BroadcastReceiver m_BatteryReceiver;

	/**
	 * Counts incrementCount calls. While it is zero, sT treats any pending run as stale and
	 * reposts it.
	 */
	private static int m_iCount;

	public static void incrementCount() {m_iCount++; }
	public static void resetNextTime() {m_tNext = 0;}
	public static Runnable getRunnable() {return m_Runnable;}
	public static Handler getHandler() {return m_Handler;}
	public static void stop() {f();}
	public static Activity getActivity() {return m_Activity;}
	public static String getAppId() {return appId;}
	public static Activity getHostActivity() {
		return m_Activity;
	}
	/**
	 * Computes LPD once and caches it. Below API 23 the result is always true. Otherwise it is
	 * true if the system flags low RAM, reports low memory now, or reports under 2,400,000,000
	 * bytes total. For example, a device with 2,147,483,648 bytes is LPD, and one with
	 * 4,294,967,296 bytes is not unless the first two checks say so. m_Activity must be set,
	 * because the ActivityManager is read from it.
	 */
	public static boolean isLPD() {
		if(m_fLPDCheck)
			return m_fLPD;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			final ActivityManager activityManager = (ActivityManager) m_Activity.getSystemService(Context.ACTIVITY_SERVICE);
			m_fLPD = activityManager.isLowRamDevice();
			if(!m_fLPD) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(memoryInfo);
				m_fLPD = memoryInfo.lowMemory;
				if (!m_fLPD)
					m_fLPD = memoryInfo.totalMem < 2400000000L;
			}
		}
		else
		{
			m_fLPD = true;
		}

		m_fLPDCheck = true;
		return m_fLPD;
	}

	public CmX(Activity activity, QuanorixCallbacks cb) {
		m_Activity = activity;
		m_cb = cb;
		// The ad-id fetch and ParamStore creation run only before sT has created the handler, and
		// only when an activity is given. Later constructions just replace the activity and
		// callbacks.
		if(m_Handler == null && activity != null) {
			new AdIdFetchTask().execute();
			reporter = new ParamStore();
		}
	}

	public static void pause() {
		if(m_fPaused)
			return;

		m_fPaused = true;
	}
	public static void resume() {
		if(!m_fPaused)
			return;

		m_fPaused = false;
	}
	/**
	 * The first call reports the isLPD result to native code, starts the background thread and
	 * handler, and registers connectivity and battery receivers on m_Activity, which must be set
	 * by then. Every call then schedules CleanupTask cMillisecond ahead, where 0 means 1000.
	 */
	public static void sT(int cMillisecond) {
		if(!m_fHaveScheduled) {
			s(S_LPD, isLPD() ? 1: 0);
			handlerThread = new HandlerThread("mX", Process.THREAD_PRIORITY_BACKGROUND);
			handlerThread.start();
			m_Handler = new Handler(handlerThread.getLooper());
			m_Runnable = new CleanupTask();

			if (m_NetworkReceiver == null) {
				m_NetworkReceiver = new StateReceiver();
				IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				m_Activity.registerReceiver(m_NetworkReceiver, filter);
			}

			if (m_BatteryReceiver == null) {
				m_BatteryReceiver = new BatteryReceiver();
				m_Activity.registerReceiver(m_BatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			}
			m_fHaveScheduled = true;
		}
		if(cMillisecond == 0)
			cMillisecond = 1000;

		// For example, at uptime 50,000 with cMillisecond 0, nextTime is 51,000.
		long nextTime = SystemClock.uptimeMillis() + (cMillisecond != 0 ? cMillisecond : 1);

		// Reschedule when the pending run is too far away or nothing has run yet
		if(m_Handler != null && m_tNext > 0 && (m_tNext > nextTime + TIMER_TOLERANCE || m_iCount == 0)) {
			if(m_Runnable != null)
				m_Handler.removeCallbacks(m_Runnable);

			// Worked case: a run pending at 53,000 against nextTime 51,000 exceeds 51,000 plus
			// TIMER_TOLERANCE, so it is removed here and reposted below at 51,000.
			m_tNext = 0;
		}

		if(m_tNext == 0) {
			// postAtTime returns false if the looper is quitting. In that case m_tNext stays zero,
			// and the next sT call tries again.
			if(m_Handler.postAtTime(m_Runnable, nextTime))
				m_tNext = nextTime;
		}
	}

	public static void sendState(int state) {
		s(state, 0);
	}

	/**
	 * Does nothing without an activity. Exceptions are logged under the tag ruit rather than
	 * thrown to the caller.
	 */
	public static void runOnUiThread(Runnable r) {
		try {
			if(m_Activity != null)
				m_Activity.runOnUiThread(r);
		} catch(Throwable e){
			logError(e,"ruit");
		}
	}

	/**
	 * Passes the result to the registered callbacks, with cRevenue carried in estrev. Nothing
	 * happens if no callbacks were given.
	 */
	public static void notifyComplete(boolean bSuccess, int cRevenue) {
		if(m_cb != null) {
			QuanorixCallbackData data = new QuanorixCallbackData();
			data.success = bSuccess;
			data.estrev = cRevenue;
			m_cb.onAdComplete(bSuccess, data);
		}
	}

	public static void setEnabled(boolean status) {enabled = status;}
	public static void setAppId(String id) {appId = id;}
	public static void postToHandler(Runnable r) {
		try {
			if (m_Handler != null)
				m_Handler.post(r);
		} catch(Throwable e){logError(e,"rmxt");}
	}
	public static void postToHandlerDelayed(Runnable r, long delay) {
		try {
			if (m_Handler != null)
				m_Handler.postDelayed(r, delay);
		} catch(Throwable e){logError(e,"rmxt");}
	}
	/**
	 * Every failure inside logging is swallowed, so error reporting never throws back into the
	 * catch blocks that call it.
	 */
	public static void logError(Throwable e, String tag) {
		try {
			ParamStore.logError(e, tag);
			ParamStore.swapParams();
			ParamStore.putParam("s", tag);
			ParamStore.clearParam("exc", true);
			ParamStore.clearParamKey("exc");
			ParamStore.swapParams();
		} catch(Throwable ignored) {}
	}

	/**
	 * Implemented in native code. stop calls f. s receives a stage plus a second value, which sT
	 * passes as the isLPD result and sendState passes as 0.
	 */
	private static native void f();
	private static native void s(int stage, int verbose);


	/**
	 * Slack in milliseconds that sT allows between a pending run and the newly requested time
	 * before reposting.
	 */
	private static final int TIMER_TOLERANCE = 1 * 1000;

	private static final int S_LPD		 =   1;
	public static final int S_BATTERY   =   2;
	public static final int S_NETWORK   =   3;
	private static final boolean isDebug =  false;
}
