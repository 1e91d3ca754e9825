/*
 * Stand-in for the store's billing service (billing is not rebuilt here): a purchase is answered
 * later on the main looper, always unpaid unless a test's own call to answerPaidForTest says
 * otherwise. Logs under "Store".
 */
package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Store {
	private static boolean paid = false;

	public interface PurchaseListener {
		void onPurchaseFinished(boolean paid);
	}

	public static void answerPaidForTest(boolean answer) {
		paid = answer;
	}

	public static void purchase(final String item,
			final PurchaseListener listener) {
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i("Store", "purchase " + item + " paid " + answer);
				listener.onPurchaseFinished(answer);
			}
		});
	}
}
