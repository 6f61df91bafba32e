/*
 * Starts a Flurry analytics session and serves no ads. The constructor posts a task that builds
 * the agent with parameter 0 as its key and starts a session, unless a session is already active.
 * The ad methods report not ready and not shown, and load() and onTick() do nothing.
 */
package com.quanorix.mx;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

/**
 * Flurry Plugin Class
 */
public class CmXPluginFlurry extends CmXPlugin
{
	public CmXPluginFlurry()
	{
		post(new Runnable()
		{ public void run()
			{
				try
				{
					// An active session is reused, so a second instance does not build the agent
					// again.
					if(!FlurryAgent.isSessionActive())
					{
						Activity activity = CmX.m_Activity;

						new FlurryAgent.Builder()
							.withLogEnabled(false)
							.withCaptureUncaughtExceptions(false)
							.withContinueSessionMillis(1000 * 60 * 60)
							.withListener((FlurryAgentListener)listener)
							.build(activity, getParam(0));
						
						FlurryAgent.onStartSession(activity);
					}
				}
				catch(Throwable t)
				{ CmX.reportError(t, CmXPluginFlurry.this.getClass().getSimpleName()); }
			}});
	}
	
	@Override public boolean isInterstitialReady()
	{ return false; }

	@Override public boolean showInterstitial()
	{ return false; }

	/**
	 * Only clears active and does not call super.release().
	 */
	@Override public void release()
	{ active = false; } // The Flurry session is left running

	@Override public void load()
	{ }
	
	@Override public void onTick(long t)
	{ }

	public class L implements FlurryAgentListener
	{
		@Override
		public void onSessionStarted()
		{ }		
	}
}
