// Stand-in for the ad library's banner (com.google.android.gms:play-services-ads, served by no
// registry here): an empty view that loads nothing and calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}
