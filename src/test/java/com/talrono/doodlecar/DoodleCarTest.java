/*
 * Drives the DoodleCar activity under Robolectric and checks what it did by counting the log lines
 * that the Unity player, ad, game-services, store and tracker classes write, using logs(). Each
 * test gets a freshly set-up activity from start(). reset() clears the static exit flag and games
 * client afterwards, so an exit or sign-in in one test cannot change the next. Ad loads, sign-in
 * and purchase answers are posted to the main looper, so tests call idle() to run them before
 * asserting on their effects.
 */
package com.talrono.doodlecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DoodleCarTest {
	/**
	 * Prefix of the line UnityPlayer logs for UnitySendMessage to object ExternalInterfaceHandler,
	 * method Receiver; tests append the message they expect, such as "VideoAds_false" or "true".
	 */
	static final String UNITY = "UnitySendMessage ExternalInterfaceHandler Receiver ";
	static final String BOARD = "leaderboard_high_score";
	static final String RUNNER = "achievement_stadium_runner";
	ActivityController<DoodleCar> controller;
	DoodleCar activity;

	/**
	 * Counts log entries under a tag whose message starts with the prefix, so "unlock" counts
	 * every unlock while "unlock " + RUNNER counts only that id, because Games logs the id
	 * followed by the whole unlocked set.
	 */
	static int logs(String tag, String start) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Runs every task queued on the main looper, such as the posted completion of loadAd or
	 * connect; without it those callbacks have not yet happened when the assertions run.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, which queues the first ad
		// loads; the idle that follows delivers them, so each ad type has logged "loaded" once
		// when a test begins.
		controller = Robolectric.buildActivity(DoodleCar.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void reset() {
		// Static fields outlive the activity, so they are put back by hand after each test.
		ReflectionHelpers.setStaticField(DoodleCar.class, "exit", false);
		ReflectionHelpers.setStaticField(DoodleCar.class, "gamesClient", null);
	}

	/**
	 * Makes ConnectivityManager report a Wi-Fi network in the chosen state, which decides whether
	 * the activity's ad reloads go ahead.
	 */
	private void network(boolean connected) {
		shadowOf(activity.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
						ConnectivityManager.TYPE_WIFI, 0, true, connected
								? NetworkInfo.State.CONNECTED
								: NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * Clicks a button on the newest AlertDialog, then idles so that work posted by the click runs.
	 */
	private void answerExit(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Preferences where the activity keeps scores and achievement flags while not signed in.
	 */
	private SharedPreferences gameServices() {
		return activity.getSharedPreferences("GameServices", Context.MODE_PRIVATE);
	}

	/**
	 * connect() only posts onConnected, so the idle is needed before the activity counts as signed
	 * in.
	 */
	private void signIn() {
		DoodleCar.gameServicesLogin(activity);
		idle();
	}

	@Test
	public void startHostsUnityLoadsAdsAndPassesLifecycle() {
		ViewGroup game = (ViewGroup) activity.findViewById(R.id.game_view);
		assertTrue(game.getChildAt(0) instanceof UnityPlayer);
		assertEquals(1, logs("AdView", "loaded"));
		assertEquals(1, logs("InterstitialAd", "loaded"));
		assertEquals(1, logs("RewardedVideoAd", "loaded"));

		// After restart the banner has logged loadAd twice, but the interstitial, still loaded
		// from setup, has not been asked again.
		controller.pause().stop().restart();
		assertEquals(2, logs("AdView", "loadAd"));
		assertEquals(1, logs("InterstitialAd", "loadAd"));
		controller.resume().windowFocusChanged(true);
		// Masks the decor view flags so that only the immersive-sticky bit is compared.
		assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, activity.getWindow()
				.getDecorView().getSystemUiVisibility()
				& View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		Configuration landscape = new Configuration(activity.getResources()
				.getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.pause().stop().destroy();
		// Expected counts: two pauses from the two pause() calls, two resumes (setup plus the
		// explicit one), and one quit from destroy.
		assertEquals(1, logs("UnityPlayer", "windowFocusChanged true"));
		assertEquals(1, logs("UnityPlayer", "configurationChanged"));
		assertEquals(2, logs("UnityPlayer", "pause"));
		assertEquals(2, logs("UnityPlayer", "resume"));
		assertEquals(1, logs("UnityPlayer", "quit"));
	}

	@Test
	public void inputReachesUnity() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_A));
		// A KeyEvent built from the characters "ab" is ACTION_MULTIPLE, which gives the third key
		// line.
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		assertEquals(1, logs("UnityPlayer", "injectEvent KeyEvent { action=ACTION_DOWN"));
		assertEquals(1, logs("UnityPlayer", "injectEvent KeyEvent { action=ACTION_UP"));
		assertEquals(1, logs("UnityPlayer", "injectEvent KeyEvent { action=ACTION_MULTIPLE"));
		assertEquals(1, logs("UnityPlayer", "injectEvent MotionEvent { action=ACTION_DOWN"));
		assertEquals(1, logs("UnityPlayer", "injectEvent MotionEvent { action=ACTION_HOVER_MOVE"));
	}

	@Test
	public void showToastMsgShowsTheText() {
		DoodleCar.showToastMsg("Level up", activity);
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerShowsTopOrBottomAndHides() {
		View banner = activity.findViewById(R.id.adViewTop);
		DoodleCar.showBanner(false, activity);
		// false puts the banner at the bottom; a rule reads RelativeLayout.TRUE when set and 0
		// when cleared, so the zero top rule shows the old alignment was removed.
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		DoodleCar.hideBanner(false, activity);
		assertEquals(View.GONE, banner.getVisibility());
		DoodleCar.showBanner(true, activity);
		rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsWhenLoadedElseLoadsWithANetwork() {
		// The ad loaded in setup is shown; show() clears its loaded flag.
		DoodleCar.showIntrestitial(0, activity);
		assertEquals(1, logs("InterstitialAd", "show"));
		// With the network down, the idle that runs the close and this second call both leave
		// loadAd at the single setup call.
		network(false);
		idle();
		DoodleCar.showIntrestitial(0, activity);
		assertEquals(1, logs("InterstitialAd", "loadAd"));
		network(true);
		// With the network up and nothing loaded, the call loads instead of showing, giving loadAd
		// 2 and show still 1.
		DoodleCar.showIntrestitial(0, activity);
		assertEquals(2, logs("InterstitialAd", "loadAd"));
		assertEquals(1, logs("InterstitialAd", "show"));
	}

	@Test
	public void exitShowsALoadedAdFirstThenTheDialog() {
		// A loaded interstitial is shown first and no dialog exists yet; the idle runs its close,
		// which opens the dialog that answerExit needs.
		DoodleCar.showExitPopUp(activity);
		assertEquals(1, logs("InterstitialAd", "show"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle();
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// The second "loaded" shows that the ad was reloaded after closing while the network was
		// up.
		assertEquals(2, logs("InterstitialAd", "loaded"));
		DoodleCar.showExitPopUp(activity);
		assertEquals(2, logs("InterstitialAd", "show"));
		// This time the close comes with the network down, so no reload follows and the next exit
		// goes straight to the dialog, making three dialogs in all.
		network(false);
		idle();
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		DoodleCar.showExitPopUp(activity);
		assertEquals(2, logs("InterstitialAd", "show"));
		assertEquals(3, ShadowAlertDialog.getShownDialogs().size());
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoRewardsOrReportsNoneAndReloads() {
		// The first call plays the video loaded in setup; the second finds none, so it shows the
		// toast and sends VideoAds_false to Unity.
		DoodleCar.showVideoAd(activity);
		DoodleCar.showVideoAd(activity);
		assertEquals("No Videos Available..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, logs("UnityPlayer", UNITY + "VideoAds_false"));
		assertEquals(2, logs("RewardedVideoAd", "loadAd"));
		// Runs the posted completion, whose reward reaches Unity as "true".
		idle();
		assertEquals(1, logs("UnityPlayer", UNITY + "true"));
	}

	@Test
	public void loginPushesTheOfflineCache() {
		// Both are kept offline, then sent to Games once sign-in connects.
		DoodleCar.submitScore(BOARD, 120, activity);
		DoodleCar.unlockAchievement(RUNNER, activity);
		signIn();
		assertNotNull(ReflectionHelpers.getStaticField(DoodleCar.class, "gamesClient"));
		assertEquals(1, logs("Games", "submitScore " + BOARD + " 120"));
		// Exactly one unlock of any id means only the cached achievement was pushed.
		assertEquals(1, logs("Games", "unlock"));
		assertEquals(1, logs("Games", "unlock " + RUNNER));
	}

	@Test
	public void logoutTellsUnityAndScoresGoOffline() {
		// Logout sends GoogleSignIn_true to Unity even when no sign-in happened.
		DoodleCar.gameServicesLogout(activity);
		assertEquals(1, logs("UnityPlayer", UNITY + "GoogleSignIn_true"));
		signIn();
		DoodleCar.gameServicesLogout(activity);
		assertEquals(2, logs("UnityPlayer", UNITY + "GoogleSignIn_true"));
		DoodleCar.submitScore(BOARD, 70, activity);
		assertEquals(70, gameServices().getInt(BOARD, 0));
		assertEquals(1, logs("Games", "submitScore"));
	}

	@Test
	public void submitScoreGoesToTheLeaderboardOrKeepsTheBestOffline() {
		DoodleCar.submitScore(BOARD, 120, activity);
		// Offline only the best score is kept: 120 then 90 leaves 120.
		DoodleCar.submitScore(BOARD, 90, activity);
		assertEquals(120, gameServices().getInt(BOARD, 0));
		assertEquals(0, logs("Games", "submitScore"));
		signIn();
		DoodleCar.submitScore(BOARD, 300, activity);
		assertEquals(1, logs("Games", "submitScore " + BOARD + " 300"));
	}

	@Test
	public void unlockAchievementUnlocksOrKeepsTheFlagOffline() {
		DoodleCar.unlockAchievement(RUNNER, activity);
		assertTrue(gameServices().getBoolean(RUNNER, false));
		assertEquals(0, logs("Games", "unlock"));
		signIn();
		String explorer = "achievement_goat_city_explorer";
		// Signed in, the unlock goes to Games and no preference flag is written.
		DoodleCar.unlockAchievement(explorer, activity);
		assertEquals(1, logs("Games", "unlock " + explorer));
		assertFalse(gameServices().getBoolean(explorer, false));
	}

	@Test
	public void screensOpenWhenSignedInElseLoginRuns() {
		ShadowActivity shadow = shadowOf(activity);
		// Not signed in, neither screen opens and each call starts a connect, giving two; after
		// the idle both open for result with request code 5001.
		DoodleCar.showAchievements(activity);
		DoodleCar.showLeaderBoards(activity);
		assertNull(shadow.getNextStartedActivity());
		assertEquals(2, logs("GoogleApiClient", "connect"));
		idle();
		DoodleCar.showAchievements(activity);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals("games.ACHIEVEMENTS", started.intent.getAction());
		assertEquals(5001, started.requestCode);
		DoodleCar.showLeaderBoards(activity);
		started = shadow.getNextStartedActivityForResult();
		assertEquals(BOARD, started.intent.getStringExtra("id"));
		assertEquals(5001, started.requestCode);
	}

	@Test
	public void refusedPurchaseTellsUnityAndAdsStay() {
		// The store answers unpaid unless told otherwise; the idle delivers that answer, so Unity
		// gets "false" and the banner still shows.
		DoodleCar.purchaseItem("remove_ads", activity);
		idle();
		assertEquals(1, logs("UnityPlayer", UNITY + "false"));
		DoodleCar.showBanner(true, activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewTop).getVisibility());
	}

	@Test
	public void analyticsSendsEventsAndScreens() {
		// The underscores in "Menu_Play_Level 1" split it into category, action and label; the
		// null argument shows these calls need no activity.
		DoodleCar.analyticsEvent("Menu_Play_Level 1", null);
		DoodleCar.analyticsScreen("Garage", null);
		DoodleCar.showVideoAd(activity);
		assertEquals(1, logs("Tracker", "event Menu|Play|Level 1"));
		assertEquals(1, logs("Tracker", "screen Garage"));
		// The prefix match fixes only the category and action of the event showVideoAd sends.
		assertEquals(1, logs("Tracker", "event Rewarded|Total RewardedVideo requests from game|"));
	}
}
