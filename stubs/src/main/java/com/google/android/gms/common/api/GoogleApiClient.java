/*
 * Stand-in for the game services' client (the sign-in service is not rebuilt here): connect()
 * signs in at once and reports the connection later on the main looper. Logs under "GoogleApiClient".
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";
	private final ConnectionCallbacks callbacks;

	private GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		Log.i(TAG, "connect");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "connected");
				callbacks.onConnected(new Bundle());
			}
		});
	}

	public void disconnect() {
		Log.i(TAG, "disconnect");
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}
}
