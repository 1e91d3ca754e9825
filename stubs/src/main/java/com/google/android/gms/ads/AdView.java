/*
 * Stand-in for the ad service's banner (AdMob is not rebuilt here): a load completes later on the
 * main looper, then a plain placeholder (the word "Ad" on a solid colour) shows. Logs under "AdView".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private AdListener listener = new AdListener();

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + request);
		post(new Runnable() {
			@Override
			public void run() {
				if (getChildCount() == 0) {
					TextView text = new TextView(getContext());
					text.setText("Ad");
					text.setTextColor(Color.BLACK);
					text.setBackgroundColor(Color.rgb(255, 200, 0));
					text.setPadding(200, 20, 200, 20);
					addView(text);
				}
				Log.i("AdView", "loaded");
				listener.onAdLoaded();
			}
		});
	}
}
