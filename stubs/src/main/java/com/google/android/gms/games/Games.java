/*
 * Stand-in for the game services (the sign-in service is not rebuilt here): it keeps the best score
 * per leaderboard and the unlocked achievement ids, and its intents name the screen and the id.
 * Logs under "Games".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	private static final String TAG = "Games";
	private static final Map<String, Long> best = new HashMap<String, Long>();
	private static final Set<String> unlocked = new HashSet<String>();

	public static void signOut(GoogleApiClient client) {
		Log.i(TAG, "signOut");
	}

	public static final class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("games.ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
			Log.i(TAG, "unlock " + id + " " + unlocked);
		}
	}

	public static final class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient client,
				String id) {
			return new Intent("games.LEADERBOARD").putExtra("id", id);
		}

		public static void submitScore(GoogleApiClient client, String id,
				long score) {
			Long old = best.get(id);
			best.put(id, old == null ? score : Math.max(old, score));
			Log.i(TAG, "submitScore " + id + " " + score + " best " + best.get(id));
		}
	}
}
