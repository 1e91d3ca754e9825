/* Stand-in for the analytics service (it can't be had here): it logs each hit under "Tracker". */
package analytics;

import android.util.Log;

public class Tracker {
	public void sendEvent(String category, String action, String label) {
		Log.i("Tracker", "event " + category + "|" + action + "|" + label);
	}

	public void sendScreen(String name) {
		Log.i("Tracker", "screen " + name);
	}
}
