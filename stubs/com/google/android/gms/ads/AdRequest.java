// Stand-in for the mobile ads SDK's AdRequest, with the one load routine of both ad kinds (no network).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	private final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	/** Logs the load; one with an ad unit ID succeeds later on the main thread, reported by onLoaded. */
	void load(String kind, String adUnitId, AdSize size, Runnable onLoaded) {
		boolean ok = adUnitId != null && !adUnitId.isEmpty();
		Log.i("Ads", (ok ? "load " : "load failed, no ad unit ID: ") + kind + " '" + adUnitId + "'"
				+ (size == null ? "" : " size " + size) + " test devices " + testDevices);
		// A failed load here only logs and never calls the listener, whereas the real SDK reports
		// failed loads to AdListener.onAdFailedToLoad.
		if (ok)
			new Handler(Looper.getMainLooper()).post(onLoaded);
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<>();

		public Builder addTestDevice(String id) {
			testDevices.add(id);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<>(testDevices));
		}
	}
}
