/*
 * Stand-in for the ad service's full-screen ad (AdMob is not rebuilt here): a load completes later
 * on the main looper; show() opens it and the viewer closes it at once. Logs under "InterstitialAd".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final Handler main = new Handler(Looper.getMainLooper());
	private AdListener listener = new AdListener();
	private String adUnitId;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + adUnitId + " " + request);
		loading = true;
		main.post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loaded = true;
				Log.i(TAG, "loaded");
				listener.onAdLoaded();
			}
		});
	}

	public void show() {
		Log.i(TAG, "show");
		loaded = false;
		listener.onAdOpened();
		main.post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "closed");
				listener.onAdClosed();
			}
		});
	}
}
