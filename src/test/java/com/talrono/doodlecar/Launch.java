package com.talrono.doodlecar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host here, and this creates the activity as Android would.
 * Run with mvn -q test -Dtest=Launch; the stand-ins' log lines show what the activity did.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(DoodleCar.class).setup();
	}
}
