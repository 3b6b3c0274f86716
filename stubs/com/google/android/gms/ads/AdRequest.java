// Stand-in for the ad library's request (com.google.android.gms:play-services-ads): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
