// Stand-in for the ad library's banner size (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
