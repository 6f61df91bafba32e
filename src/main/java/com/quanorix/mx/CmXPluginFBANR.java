/*
 * Runs a Facebook Audience Network rewarded video through the plugin lifecycle. load() posts SDK
 * initialization and the creation and loading of a RewardedVideoAd for parameter 1, with the
 * plugin's listener. showRewarded() posts the show; rewardGranted is cleared before each show and
 * set when the video completes, and on close it decides whether the view is reported as closed or
 * skipped. Errors are mapped to failure codes, and both errors and closing release the ad so the
 * next load() creates a new one.
 */
package com.quanorix.mx;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Facebook Audience Network Plugin Class
 */
public class CmXPluginFBANR extends CmXPlugin
{
	public RewardedVideoAd rewardedAd = null;
	/**
	 * True only between a completion callback and the following close or show.
	 */
	public boolean rewardGranted = false;

	@Override public boolean isRewardedReady()
	{
		try
		{
			if(rewardedAd != null && rewardedAd.isAdLoaded() && !rewardedAd.isAdInvalidated())
				return true;
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginFBANR.class.getSimpleName()); }
		
		return false;
	}

	@Override public boolean showRewarded()
	{
		// Ready means loaded and not invalidated by the SDK.
		if(rewardedAd != null && rewardedAd.isAdLoaded() && !rewardedAd.isAdInvalidated())
		{
			post(new Runnable()
			{ public void run()
				{
					try
					{
						// Show at normal priority when running on the worker thread
						if(Thread.currentThread().equals(CmX.workerThread))
							android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
						// Reset before showing so a completion from an earlier view cannot count
						// for this one.
						rewardGranted = false;
						rewardedAd.show();
						// Opened is reported right after show() returns; the listener has no
						// display callback.
						notifyOpened();
					}
					catch(Throwable t)
					{
						CmX.reportError(t, CmXPluginFBANR.this.getClass().getSimpleName());
						// A show that throws is reported as a failed show instead of an open.
						notifyShowFailed();
					}
				}});
			
			// True means the show was posted, not that it succeeded.
			return true;
		}

		return false;
	}

	@Override public void release()
	{
		try
		{
			if(rewardedAd != null)
			{
				rewardedAd.destroy();
				rewardedAd = null;
			}
			
			super.release();
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginFBANR.class.getSimpleName()); }
	}
	
	@Override public void onTick(long t)
	{
		try
		{
			// Reports expiry on each tick until release() nulls the ad or the plugin is no longer
			// active.
			if(active &&
				rewardedAd != null && (!rewardedAd.isAdLoaded() || rewardedAd.isAdInvalidated()))
				notifyExpired();
		}
		catch(Throwable e)
		{ CmX.reportError(e, CmXPluginFBANR.class.getSimpleName()); }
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

						networkInitialized = true;
					}
					
					// Only one request at a time; a held ad must be released before a new load.
					if(rewardedAd == null)
					{
						rewardedAd = new RewardedVideoAd(activity, getParam(1));

						notifyLoadStarted();
						rewardedAd.loadAd(
							rewardedAd.buildLoadAdConfig()
								.withAdListener((RewardedVideoAdListener)listener)
								.build());
					}
				}
				catch(Throwable t)
				{ CmX.reportError(t, CmXPluginFBANR.this.getClass().getSimpleName()); }
		}});
	}
	
	public class L implements RewardedVideoAdListener
	{
		@Override public void onError(Ad ad, AdError adError)
		{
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
		{ CmXPluginFBANR.this.notifyClicked(); }

		@Override public void onAdLoaded(Ad ad)
		{ CmXPluginFBANR.this.notifyLoaded(); }

		@Override public void onRewardedVideoClosed()
		{
			// A video that completed and then closed gives notifyClosed(); one closed before
			// completion gives notifySkipped().
			if(rewardGranted) notifyClosed(); else notifySkipped();
			rewardGranted = false;
			// Destroys the ad after closing so the next load() requests a new one.
			release();
		}

		@Override public void onRewardedVideoCompleted()
		{ rewardGranted = true; }
		
		@Override public void onLoggingImpression(Ad ad)
		{ }
	}
}
