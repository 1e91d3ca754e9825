/*
 * Stand-in for the ad service's rewarded video (AdMob is not rebuilt here): a load completes later
 * on the main looper; show() plays it through to its reward and close. Logs under "RewardedVideoAd".
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private static final String TAG = "RewardedVideoAd";
	private final Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		Log.i(TAG, "loadAd " + adUnitId + " " + request);
		main.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				Log.i(TAG, "loaded");
				listener.onRewardedVideoAdLoaded();
			}
		});
	}

	public void show() {
		Log.i(TAG, "show");
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onRewardedVideoCompleted();
				listener.onRewarded(new RewardItem() {
				});
				Log.i(TAG, "closed");
				listener.onRewardedVideoAdClosed();
			}
		});
	}
}
