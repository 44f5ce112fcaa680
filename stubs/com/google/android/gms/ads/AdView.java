// Stand-in for the Google Mobile Ads SDK, an ad service these machines do not reach: a plain, empty
// banner view that layouts inflate; it keeps the last request it was asked to load and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
