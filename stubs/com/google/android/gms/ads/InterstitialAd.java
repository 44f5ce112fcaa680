// Stand-in for the Google Mobile Ads SDK, an ad service these machines do not reach: loadAd tells the
// listener at once that the ad has loaded, and show only notes that it was asked; nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean shown;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The unit id is dropped here, while the SDK requires one to be set before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
		shown = true;
	}
}
