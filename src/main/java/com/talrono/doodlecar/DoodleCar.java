/*
 * Hosts the Unity game view in a full-screen activity and gives the game static entry points for
 * AdMob banners, interstitials and rewarded videos, purchases, analytics, and Google Play Games
 * leaderboards and achievements. Most entry points build a Message and pass it straight to the
 * static handler made in onCreate. That handler's switch posts view and ad work to the UI thread,
 * so the static handler, tracker and activity exist only once onCreate has run. Results go back to
 * the game as strings sent to the Receiver method of the ExternalInterfaceHandler object. Scores
 * and achievements recorded while signed out are kept in the GameServices preferences and replayed
 * when a games client connects, and the static RemovedAds flag, set by a paid purchase, suppresses
 * banner, interstitial and exit ads.
 */
package com.talrono.doodlecar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

import java.util.StringTokenizer;

import analytics.Tracker;
import billing.Store;

public class DoodleCar extends FragmentActivity implements
		RewardedVideoAdListener {
	/**
	 * Codes carried in Message.what and matched by the handler's switch. INITIALIZE and
	 * START_ALPHONSO reach empty cases, and STOP_ALPHONSO and OPTOUT have no case, so they fall to
	 * default and do nothing.
	 */
	private static final int GOOGLE_LOGIN = 8;
	/**
	 * Text handed from showToastMsg to the SHOW_TOAST case, which copies it into a local before
	 * posting, so a later overwrite does not change a toast already queued.
	 */
	static String toastmessage = "";
	private static final int START_ALPHONSO = 3;
	private static final int STOP_ALPHONSO = 4;
	private static final int SHOW_TOAST = 5;
	private static final int INITIALIZE = 1;
	private static final int OPTOUT = 2;
	/**
	 * Set when the exit path shows an interstitial, so that closing that ad opens the exit dialog
	 * instead of reloading another ad; the dialog's No button clears it.
	 */
	private static boolean exit = false;
	private static final int SHOW_INTERSTITIAL = 6;
	private static final int SHOW_EXIT = 7;
	private static final int SHOW_BANNER_TOP = 9;
	private static final int SHOW_BANNER_BOTTOM = 10;
	private static final int SHOW_VIDEO = 12;
	private static final int HIDE_BANNER = 11;
	/**
	 * Becomes true only after a paid purchase in purchaseItem; as a static field it lasts for the
	 * process and starts false again in a new one.
	 */
	private static boolean RemovedAds = false;

	private ResultReceiver mStatusReceiver = null;
	private ResultReceiver mIdentificationReceiver = null;
	static final String KEY_OPTOUT_CLICK = "optout_Click";
	static final String KEY_OPTOUT_CLICK_TEMP = "optout_Click_temp";
	static SharedPreferences.Editor editor;
	private static boolean alphonsServiceInitialized = false;
	protected UnityPlayer mUnityPlayer;
	private FrameLayout layout;
	SharedPreferences sharedpreferences;
	Toast toast;
	private InterstitialAd interstitial;
	private AdView banner;
	private View mDecorView;
	private static Activity activity;
	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * Null until a client built by the GOOGLE_LOGIN case reports onConnected, and reset to null by
	 * gameServicesLogout; each games method checks it and otherwise falls back to local storage or
	 * a login attempt.
	 */
	private static GoogleApiClient gamesClient;
	/**
	 * Created in onCreate. Entry points call its handleMessage directly rather than sending a
	 * message, so the switch runs synchronously on the caller's thread, which is why each UI case
	 * posts through runOnUiThread; any call before onCreate throws a NullPointerException.
	 */
	private static Handler handler;
	private static Tracker tracker;

	/**
	 * Splits the action on underscores and passes the first three tokens to the tracker in order,
	 * e.g. "Rewarded_RewardedVideo started_RewardedVideo started" gives "Rewarded", "RewardedVideo
	 * started", "RewardedVideo started". Fewer than three tokens makes nextToken throw
	 * NoSuchElementException, and extra tokens are ignored.
	 */
	public static void analyticsEvent(String action, Activity act) {
		StringTokenizer st = new StringTokenizer(action, "_");
		tracker.sendEvent(st.nextToken(), st.nextToken(), st.nextToken());
	}

	public static void analyticsScreen(String area, Activity act) {
		tracker.sendScreen(area);
	}

	public static void gameServicesLogin(Activity act) {
		Message msg = new Message();
		msg.what = GOOGLE_LOGIN;
		handler.handleMessage(msg);
	}

	/**
	 * Signs out and drops the client so later games calls store locally again; the GoogleSignIn
	 * message is sent whether or not a client was connected.
	 */
	public static void gameServicesLogout(Activity act) {
		if (gamesClient != null) {
			Games.signOut(gamesClient);
			gamesClient.disconnect();
			gamesClient = null;
		}
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"GoogleSignIn_" + true);
	}

	public static void hideBanner(boolean top, Activity a) {
		Message msg = new Message();
		msg.what = HIDE_BANNER;
		handler.handleMessage(msg);
	}

	public static void initialize(Activity act) {
		Message msg = new Message();
		msg.what = INITIALIZE;
		handler.handleMessage(msg);
	}

	/**
	 * Requests a new interstitial only when none is loading or loaded and a network is up, so
	 * repeated calls never stack requests.
	 */
	private void loadInterstitialAd() {
		if (!interstitial.isLoading() && !interstitial.isLoaded()) {
			if (isNetworkAvailable()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		}
	}

	/**
	 * Skips the request when a video is already loaded. The close and load-failure callbacks both
	 * call this again, so a failed load is requested again at once.
	 */
	private void loadRewardedVideoAd() {
		if (!mRewardedVideoAd.isLoaded()) {
			Bundle extras = new Bundle();
			extras.putBoolean("_noRefresh", true); // set "_noRefresh" "true" to
													// stop auto video refresh.
			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			mRewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video),
					adRequest);
		}
	}

	private static void purchaseFailure() {
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"" + false);
	}

	/**
	 * The listener reports the outcome to the game as "true" or "false"; only a paid result flips
	 * RemovedAds.
	 */
	public static void purchaseItem(String item, Activity act) {
		Store.purchase(item, new Store.PurchaseListener() {
			@Override
			public void onPurchaseFinished(boolean paid) {
				if (paid) {
					RemovedAds = true;
					purchaseSuccess();
				} else {
					purchaseFailure();
				}
			}
		});
	}

	private static void purchaseSuccess() {
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"" + true);
	}

	/**
	 * Opens the achievements screen with request code 5001 when connected; otherwise it only
	 * starts a login, and the game must call again after the client connects.
	 */
	public static void showAchievements(Activity act) {
		if (gamesClient != null) {
			act.startActivityForResult(
					Games.Achievements.getAchievementsIntent(gamesClient),
					5001);
		} else {
			Message msg = new Message();
			msg.what = GOOGLE_LOGIN;
			handler.handleMessage(msg);
		}
	}

	/**
	 * Once RemovedAds is set, every call hides the banner whatever the requested position.
	 */
	public static void showBanner(boolean top, Activity a) {
		if (!RemovedAds) {
			if (top) {
				Message msg = new Message();
				msg.what = SHOW_BANNER_TOP;
				handler.handleMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = SHOW_BANNER_BOTTOM;
				handler.handleMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = HIDE_BANNER;
			handler.handleMessage(msg);
		}
	}

	/**
	 * Without ads removed, the handler may show an interstitial before the exit dialog; with ads
	 * removed the activity finishes at once, with no confirmation.
	 */
	public static void showExitPopUp(Activity al) {
		if (!RemovedAds) {
			Message msg = new Message();
			msg.what = SHOW_EXIT;
			handler.handleMessage(msg);
		} else {
			al.finish();
		}
	}

	/**
	 * The handler logs the request, shows the interstitial if one is loaded and otherwise starts a
	 * load, so a call that finds nothing ready only prepares the next one.
	 */
	public static void showIntrestitial(int days, Activity a) {
		Message msg = new Message();
		msg.what = SHOW_INTERSTITIAL;
		handler.handleMessage(msg);
	}

	public static void showLeaderBoards(Activity act) {
		if (gamesClient != null) {
			act.startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(gamesClient,
							act.getString(R.string.leaderboard_high_score)),
					5001);
		} else {
			Message msg = new Message();
			msg.what = GOOGLE_LOGIN;
			handler.handleMessage(msg);
		}
	}

	public static void showToastMsg(String message, Activity act) {
		toastmessage = message;
		Message msg = new Message();
		msg.what = SHOW_TOAST;
		handler.handleMessage(msg);
	}

	/**
	 * Logs the request before the handler checks whether a video is ready.
	 */
	public static void showVideoAd(Activity a) {
		analyticsEvent("Rewarded_Total RewardedVideo requests from game_Total RewardedVideo requests from game", null);
		Message msg = new Message();
		msg.what = SHOW_VIDEO;
		handler.handleMessage(msg);
	}

	/**
	 * Offline, keeps the best score per leaderboard key: with 120 stored, submitting 90 leaves 120
	 * and submitting 150 stores 150.
	 */
	public static void submitScore(String leader, int score, Activity act) {
		if (gamesClient != null) {
			Games.Leaderboards.submitScore(gamesClient, leader, score);
		} else {
			SharedPreferences prefs = act.getSharedPreferences("GameServices",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(leader, Math.max(score, prefs.getInt(leader, 0)));
			editor.commit();
		}
	}

	/**
	 * Offline, records the achievement as a true flag under its own key for replay after sign-in.
	 */
	public static void unlockAchievement(String achieve, Activity act) {
		if (gamesClient != null) {
			Games.Achievements.unlock(gamesClient, achieve);
		} else {
			SharedPreferences prefs = act.getSharedPreferences("GameServices",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(achieve, true);
			editor.commit();
		}
	}

	/**
	 * Called from onConnected to replay offline progress. It submits the score stored under the
	 * leaderboard_high_score key (0 if absent) and unlocks each of the five listed achievements
	 * whose flag is true; flags stored under other keys are not replayed.
	 */
	private void updateGameServices(SharedPreferences prefs) {
		Games.Leaderboards.submitScore(gamesClient,
				getString(R.string.leaderboard_high_score),
				prefs.getInt(getString(R.string.leaderboard_high_score), 0));

		if (prefs.getBoolean(
				getString(R.string.achievement_professional_goat_baller), false))
			Games.Achievements.unlock(
					gamesClient,
					getString(R.string.achievement_professional_goat_baller));

		if (prefs.getBoolean(
				getString(R.string.achievement_goat_city_explorer), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_goat_city_explorer));

		if (prefs.getBoolean(
				getString(R.string.achievement_stadium_runner), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_stadium_runner));

		if (prefs.getBoolean(
				getString(R.string.achievement_serial_player_stalker), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_serial_player_stalker));

		if (prefs.getBoolean(
				getString(R.string.achievement_cheer_leader_attention_seeker),
				false))
			Games.Achievements.unlock(gamesClient, getString(
					R.string.achievement_cheer_leader_attention_seeker));
	}

	/**
	 * Reapplies the immersive flags whenever the fullscreen flag clears, e.g. after the user
	 * swipes in the system bars. IMMERSIVE_STICKY exists only from KitKat, hence the annotation
	 * and the version check in onCreate.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void UiChangeListener() {
		final View decorView = getWindow().getDecorView();

		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Restore immersive mode once the status bar comes back
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView
									.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN
											| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
						}
					}
				});
	}

	/**
	 * ACTION_MULTIPLE events go straight to Unity; others take normal dispatch, which reaches
	 * onKeyDown and onKeyUp and from there Unity as well.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * No active network yields null, treated as unavailable.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Not cancelable, so only the buttons close it. Yes finishes the activity; No clears the exit
	 * flag and, unless ads are removed, preloads another interstitial for the next exit.
	 */
	public void nativeExitPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("Do you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						exit = false;
						dialog.cancel();
						if (!RemovedAds) {
							loadInterstitialAd();
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unity_game_screen);

		layout = (FrameLayout) findViewById(R.id.game_view);
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The Unity view fills the game_view frame; every input, lifecycle and configuration
		// callback below forwards to this player.
		mUnityPlayer = new UnityPlayer(this);
		mUnityPlayer.requestFocus();
		layout.addView(mUnityPlayer.getView());
		mDecorView = getWindow().getDecorView();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_interstitial));
		// Closing an ad either continues the exit flow or preloads the next interstitial; opening
		// one is logged.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (exit) {
					nativeExitPopup();
				} else {
					if (!RemovedAds)
						loadInterstitialAd();
				}
			}
			public void onAdOpened() {
				super.onAdOpened();
				analyticsEvent("Ads_Total Interstitials are shown_Total Interstitials are shown", null);
			}
		});
		banner = (AdView) findViewById(R.id.adViewTop);
		// Any failed banner load triggers another request right away, with no delay or limit.
		banner.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				banner.loadAd(new AdRequest.Builder().build());
			}
		});
		mRewardedVideoAd = MobileAds
				.getRewardedVideoAdInstance(DoodleCar.this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);

		loadRewardedVideoAd();

		activity = this;
		tracker = new Tracker();

		sharedpreferences = getSharedPreferences("AlphonsoMicStatus",
				MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// Must be assigned before any static entry point is used; the UI work in its cases reads
		// the instance fields set above.
		handler = new Handler() {

			public void handleMessage(Message msg) {

				switch (msg.what) {
				case INITIALIZE:

					break;
				case START_ALPHONSO:

					break;
				case SHOW_TOAST:
					final String text = toastmessage;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DoodleCar.this, text,
									Toast.LENGTH_SHORT).show();
						}
					});
					break;
				case SHOW_INTERSTITIAL:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!RemovedAds) {
								analyticsEvent("Ads_Total Interstitial requests from game_Total Interstitial requests from game", null);
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else
									loadInterstitialAd();
							}
						}
					});
					break;
				// First exit request with a loaded ad shows it and sets exit, so onAdClosed then
				// opens the dialog; with no ad, or with exit already set, the dialog opens
				// directly.
				case DoodleCar.SHOW_EXIT:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!exit) {
								if (interstitial.isLoaded()) {
									interstitial.show();
									exit = true;
								} else {
									nativeExitPopup();
								}
							} else {
								nativeExitPopup();
							}
						}
					});
					break;
				case DoodleCar.SHOW_VIDEO:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mRewardedVideoAd.isLoaded()) {
								mRewardedVideoAd.show();
								Log.e("test", "isLoaded");
							} else {
								toastmessage = "No Videos Available..";
								// getView on a toast not yet created throws, which the catch turns
								// into creating one; an existing toast is reused with new text so
								// repeated misses do not queue several toasts.
								try {
									toast.getView().isShown();
									toast.setText(toastmessage);
								} catch (Exception e) {
									toast = Toast.makeText(DoodleCar.this,
											toastmessage, Toast.LENGTH_SHORT);
								}
								toast.show();
								
								// Tells the game the video could not be shown, then requests
								// another.
								UnityPlayer.UnitySendMessage(
										"ExternalInterfaceHandler", "Receiver",
										"VideoAds" + "_" + false);
								Log.e("test", "Video Ad Failed: is not Loaded");
								Log.e("test", "is not Loaded");
								loadRewardedVideoAd();
							}
						}
					});
					break;
				case GOOGLE_LOGIN:
					runOnUiThread(new Runnable() {
						// Held in a field so the connection callback can publish this same client
						// once it connects.
						GoogleApiClient client;

						@Override
						public void run() {
							// Each login builds and connects a new client; gamesClient stays null
							// until onConnected, so games calls made meanwhile still take the
							// offline path.
							client = new GoogleApiClient.Builder(DoodleCar.this)
									.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
										@Override
										public void onConnected(Bundle connectionHint) {
											gamesClient = client;
											updateGameServices(getSharedPreferences(
													"GameServices", MODE_PRIVATE));
										}
									}).build();
							client.connect();
						}
					});
					break;
				case DoodleCar.SHOW_BANNER_TOP:

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Replaces the banner's layout params with RelativeLayout rules,
							// centered horizontally and pinned to the parent's top; the bottom
							// case differs only in the edge.
							RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							param.addRule(RelativeLayout.CENTER_HORIZONTAL);
							param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							banner.setLayoutParams(param);
							banner.setVisibility(View.VISIBLE);
						}
					});

					break;
				case SHOW_BANNER_BOTTOM:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							param.addRule(RelativeLayout.CENTER_HORIZONTAL);
							param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							banner.setLayoutParams(param);
							banner.setVisibility(View.VISIBLE);
						}
					});

					break;
				case HIDE_BANNER:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							banner.setVisibility(View.GONE);
						}
					});

					break;
				default:
					break;

				}
			}
		};

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			UiChangeListener();
		}
	}

	/**
	 * Unity is shut down before the activity's own teardown.
	 */
	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
	}

	public boolean onGenericMotionEvent(MotionEvent ev) {
		return mUnityPlayer.injectEvent(ev);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Pause and resume forward to Unity after the activity's own handling.
	 */
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	/**
	 * Sends "true" to the game's receiver once the user has earned the reward.
	 */
	@Override
	public void onRewarded(RewardItem reward) {
		analyticsEvent("Rewarded_RewardedVideo closed_RewardedVideo closed", null);
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"true");
	}

	@Override
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		loadRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoCompleted() {
	}

	@Override
	public void onRewardedVideoStarted() {
		analyticsEvent("Rewarded_RewardedVideo started_RewardedVideo started", null);
	}

	/**
	 * Each start requests a fresh banner and, if none is pending, an interstitial, unless ads were
	 * removed.
	 */
	protected void onStart() {
		super.onStart();
		if (!RemovedAds) {
			AdRequest bannerRequest = new AdRequest.Builder().build();
			banner.loadAd(bannerRequest);
			loadInterstitialAd();
		}
	}

	protected void onStop() {
		super.onStop();
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return mUnityPlayer.injectEvent(ev);
	}

	/**
	 * Regaining focus reapplies the immersive flags, since dialogs and ads can leave the system
	 * bars showing.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		if (hasFocus) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mDecorView
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}

	}
}
