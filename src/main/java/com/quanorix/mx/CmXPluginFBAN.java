/*
 * Runs a Facebook Audience Network interstitial through the plugin lifecycle. load() posts a task
 * that initializes the SDK when the networkInitialized flag is unset, creates an InterstitialAd
 * for parameter 1 and loads it with the plugin's listener. An ad counts as ready only while it is
 * loaded and not invalidated; showInterstitial() posts the show and reports success as soon as it
 * is scheduled. The inner listener L maps load errors to failure codes and releases on error or
 * dismissal, which destroys the ad so the next load() builds a new one. onTick() reports expiry
 * while the plugin is active.
 */
package com.quanorix.mx;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network Plugin Class
 */
public class CmXPluginFBAN extends CmXPlugin
{
	public InterstitialAd interstitialAd = null;

	@Override public boolean isInterstitialReady()
	{
		try
		{
			// Both checks are needed: a loaded ad can later be invalidated by the SDK.
			if(interstitialAd != null && interstitialAd.isAdLoaded() &&
				!interstitialAd.isAdInvalidated())
				return true;
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginFBAN.class.getSimpleName()); }
		
		return false;
	}

	@Override public boolean showInterstitial()
	{
		try
		{
			if(interstitialAd != null && interstitialAd.isAdLoaded() &&
				!interstitialAd.isAdInvalidated())
			{
				post(new Runnable()
				{ public void run()
					{
						try
						{
							// Checked again inside the posted task because the ad's state can
							// change before the task runs.
							if(interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
							{
								// Show at normal priority when running on the worker thread
								if(Thread.currentThread().equals(CmX.workerThread))
									android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
								interstitialAd.show();
							}
						}
						catch(Exception e)
						{ CmX.reportError(e, CmXPluginFBAN.this.getClass().getSimpleName()); }
					}});
				
				// True means the show was posted, not that the ad appeared.
				return true;
			}
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginFBAN.class.getSimpleName()); }

		return false;
	}

	@Override public void release()
	{
		try
		{
			if(interstitialAd != null)
			{
				// Destroyed and nulled so that load() creates a new InterstitialAd instead of
				// skipping.
				interstitialAd.destroy();
				interstitialAd = null;
			}
			
			super.release();
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginFBAN.class.getSimpleName()); }
	}
	
	@Override public void onTick(long t)
	{
		try
		{
			// Reports expiry on each tick until the ad is released or the plugin is no longer
			// active.
			if(active && interstitialAd != null && 
				(!interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()))
				notifyExpired();
		}
		catch(Throwable e)
		{ CmX.reportError(e, CmXPluginFBAN.class.getSimpleName()); }
	}

	@Override public void load()
	{
		post(new Runnable()
		{ public void run()
			{
				try
				{
					Activity activity = CmX.m_Activity;

					if(!networkInitialized)
					{
						if(!AudienceNetworkAds.isInitialized(activity))
							AudienceNetworkAds.initialize(activity);

						// Set after the init call, so later loads skip the SDK check.
						networkInitialized = true;
					}

					// Does nothing while an ad already exists, so repeated load() calls do not
					// start a second request.
					if(interstitialAd == null)
					{
						interstitialAd = new InterstitialAd(activity, getParam(1));

						notifyLoadStarted();
						interstitialAd.loadAd(
							interstitialAd.buildLoadAdConfig()
								.withAdListener((InterstitialAdListener)listener)
								.build());
					}
				}
				catch(Throwable t)
				{ CmX.reportError(t, CmXPluginFBAN.this.getClass().getSimpleName()); }
		}});
	}
	
	public class L implements InterstitialAdListener
	{
		@Override public void onError(Ad ad, AdError adError)
		{
			// Releasing first destroys the failed ad so a retry through load() builds a fresh one.
			release();
			
			int errorType = 1;
			// No fill maps to 4, network error to 2, and any other error code to 1.
			if(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE)
				errorType = 4;
			else if(adError.getErrorCode() == AdError.NETWORK_ERROR_CODE)
				errorType = 2;
			
			notifyFailed(errorType);
		}

		@Override public void onAdClicked(Ad ad)
		{ CmXPluginFBAN.this.notifyClicked(); }

		@Override public void onAdLoaded(Ad ad)
		{ CmXPluginFBAN.this.notifyLoaded(); }

		@Override public void onInterstitialDisplayed(Ad ad)
		{ CmXPluginFBAN.this.notifyOpened(); }

		@Override public void onInterstitialDismissed(Ad ad)
		{
			// Closed is reported before release() destroys the ad.
			CmXPluginFBAN.this.notifyClosed();
			CmXPluginFBAN.this.release();
		}
		
		@Override public void onLoggingImpression(Ad ad)
		{ }
	}
}
