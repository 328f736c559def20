// Stand-in for the mobile ads SDK's AdSize: the banner sizes, each printed by its name.
package com.google.android.gms.ads;

/**
 * The real AdSize is a class of width and height constants, not an enum.
 */
public enum AdSize {
	BANNER, FULL_BANNER, LEADERBOARD, MEDIUM_RECTANGLE, SMART_BANNER, WIDE_SKYSCRAPER
}
