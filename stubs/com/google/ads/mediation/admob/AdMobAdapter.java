// Stand-in for the ad SDK, which no registry here serves: only a key for AdRequest's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
