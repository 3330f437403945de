/*
 * Stand-in for the ad SDK's banner view, which can't be had here. It is an empty View, so the
 * layouts that hold it still lay out; it shows and fetches nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
