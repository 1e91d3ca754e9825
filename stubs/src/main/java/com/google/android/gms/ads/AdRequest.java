/* Stand-in for the ad service's request (AdMob is not rebuilt here): it carries the extras it is given. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	private final Bundle extras;

	private AdRequest(Bundle extras) {
		this.extras = extras;
	}

	public String toString() {
		return "AdRequest" + extras;
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
			extras.putBundle(adapter.getName(), bundle);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(extras);
		}
	}
}
