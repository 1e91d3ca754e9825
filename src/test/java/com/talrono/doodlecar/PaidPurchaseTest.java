/*
 * Checks the paid path of buying "remove_ads": with the store answering paid, Unity is told
 * "true", a request to show the banner leaves it hidden, and the exit pop-up finishes the activity
 * at once with no ad or dialog.
 */
package com.talrono.doodlecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import billing.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Its own class, so that surefire's fresh fork keeps RemovedAds from the other tests. */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {
	@Test
	public void paidPurchaseTellsUnityAndStopsAds() {
		DoodleCar activity = Robolectric.buildActivity(DoodleCar.class).setup().get();
		// Must come before purchaseItem, because purchase reads the paid flag when it is called.
		Store.answerPaidForTest(true);
		DoodleCar.purchaseItem("remove_ads", activity);
		DoodleCarTest.idle();
		assertEquals(1, DoodleCarTest.logs("UnityPlayer", DoodleCarTest.UNITY + "true"));
		DoodleCar.showBanner(true, activity);
		assertEquals(View.GONE, activity.findViewById(R.id.adViewTop).getVisibility());
		DoodleCar.showExitPopUp(activity);
		assertTrue(activity.isFinishing());
	}
}
