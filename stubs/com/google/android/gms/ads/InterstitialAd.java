// Stand-in for the mobile ads SDK's full-screen ad: loads through AdRequest, and show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.load("interstitial", adUnitId, null, () -> listener.onAdLoaded());
	}

	public void show() {
		// This only logs, whereas the real InterstitialAd opens a full-screen ad.
		Log.i("Ads", "show interstitial '" + adUnitId + "'");
	}
}
