/* Stand-in for the ad service's adapter class, which names whom request extras are for. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
