/*
 * Wraps a video interstitial network as a rewarded-ad plugin. load() configures the network once
 * per process from parameter 0 and then requests an interstitial for parameter 1, passing the
 * plugin's listener. The inner listener L stores the filled ad and forwards fill, failure, click,
 * open, close and expiry to the base-class notify methods. showRewarded() posts the show to the UI
 * thread and drops the ad, so each ad is shown once and the next load() requests a new one.
 * release() takes the ad out of the controller's ad table before clearing it, and onTick() polls
 * for expiry.
 */
package com.quanorix.mx;

import com.quanorix.VideoController;
import com.quanorix.VideoInterstitial;
import com.quanorix.VideoInterstitialListener;
import com.quanorix.VideoNetwork;
import com.quanorix.VideoZone;

import java.util.Arrays;

/**
 * AdColony Plugin Class
 */
public class CmXPluginAdColony extends CmXPlugin
{
	/**
	 * Static, so it is shared by every instance; it is set before configure runs, so a configure
	 * that throws is not retried.
	 */
	public static boolean initialized = false;
	public VideoInterstitial ad = null;
	
	@Override public void prepare()
	{
		try
		{
			release();
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginAdColony.class.getSimpleName()); }
	}

	@Override
	public boolean isRewardedReady()
	{
		try
		{
			// An expired ad counts as not ready, and any exception is reported and falls through
			// to false.
			if(ad != null && !ad.isExpired())
				return true;
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginAdColony.class.getSimpleName()); }
		
		return false;
	}
	
	@Override public void load()
	{
		try
		{
			if(!initialized)
			{
				initialized = true;

				try
				{
					// For "app:z1:z2" the first argument is "app" and the rest is {"z1","z2"};
					// with no colon the array copy is empty.
					String[] adcParams = getParam(0).split(":");
					VideoNetwork.configure(CmX.m_Activity, null, adcParams[0],
						Arrays.copyOfRange(adcParams, 1, adcParams.length));
				}
				catch(Throwable t)
				{ CmX.reportError(t, CmXPluginAdColony.class.getSimpleName()); }
			}
			
			// Nothing is requested while an ad is held, even an expired one; prepare() clears it
			// through release() first.
			if(ad == null)
			{
				notifyLoadStarted();
				VideoNetwork.requestInterstitial(getParam(1), (VideoInterstitialListener)listener, null);
			}
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginAdColony.class.getSimpleName()); }
	}

	@Override
	public boolean showRewarded()
	{
		try
		{
			if(ad != null && !ad.isExpired())
			{
				CmX.m_Activity.runOnUiThread(new Runnable()
				{ public void run()
				{
					try
					{
						// Checked again on the UI thread because the ad may have expired or been
						// cleared after the task was posted.
						if(ad != null && !ad.isExpired())
						{
							ad.show();
							// Clearing the field makes isRewardedReady() false and lets the next
							// load() request a fresh ad.
							ad = null;
						}
					}
					catch(Throwable t)
					{ CmX.reportError(t, CmXPluginAdColony.this.getClass().getSimpleName()); }
				}});

				// True means the show was scheduled, not that it ran.
				return true;
			}
		}
		catch(Throwable t)
		{ CmX.reportError(t, CmXPluginAdColony.class.getSimpleName()); }
		
		return false;
	}

	@Override public void release()
	{
		try
		{
			// Remove the ad from the controller's list of ads
			if(ad != null)
				VideoController.getInstance().getAdManager().ads.remove(ad.adId);
			ad = null;
		}
		catch(Exception e)
		{ CmX.reportError(e, CmXPluginAdColony.class.getSimpleName()); }

		// Reached after any Exception from the removal has been reported.
		super.release();
	}
	
	@Override public void onTick(long t)
	{
		// Fires on every tick while an expired ad is still held.
		if(ad != null && ad.isExpired())
			notifyExpired();
	}

	// ***** ADVERTISER PROVIDER LISTENERS *****
	/////////////////////////////////////////////////////////////////////////
	// - AdColony
	/////////////////////////////////////////////////////////////////////////
	public class L extends VideoInterstitialListener
	{
		@Override public void onRequestFilled(VideoInterstitial ad)
		{
			CmXPluginAdColony.this.ad = ad;
			// Repoints the ad's listener so its later click, open, close and expiry callbacks
			// reach this plugin.
			CmXPluginAdColony.this.ad.listener = (VideoInterstitialListener)CmXPluginAdColony.this.listener;
			CmXPluginAdColony.this.notifyLoaded();
		}

		@Override public void onRequestNotFilled(VideoZone ad)
		{
			CmXPluginAdColony.this.ad = null;
			// Every unfilled request is reported with code 1.
			CmXPluginAdColony.this.notifyFailed(1);
		}
		
		@Override public void onClicked(VideoInterstitial ad)
		{ CmXPluginAdColony.this.notifyClicked(); }

		@Override public void onClosed(VideoInterstitial ad)
		{ CmXPluginAdColony.this.notifyClosed(); }

		@Override public void onExpiring(VideoInterstitial ad)
		{
			// Only the ad currently held reports expiry; callbacks for an ad already shown (field
			// cleared) or replaced are ignored.
			if(CmXPluginAdColony.this.ad == ad && CmXPluginAdColony.this.ad != null)
				CmXPluginAdColony.this.notifyExpired();
		}

		@Override public void onOpened(VideoInterstitial ad)
		{ CmXPluginAdColony.this.notifyOpened(); }
		
		@Override public void onLeftApplication(VideoInterstitial ad)
		{ }
	}
}
