/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain solid colour
 * where the game would draw. It logs, under the tag "UnityPlayer", every call it receives.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(40, 90, 40));
		Log.i(TAG, "created");
	}

	public static void UnitySendMessage(String object, String method,
			String message) {
		Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + message);
	}

	public View getView() {
		return this;
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration config) {
		Log.i(TAG, "configurationChanged " + config);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}
}
