// Stand-in for Google Mobile Ads' AdSize: the app only hands it on to the AdView stand-in.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// Ignores both arguments; the library sizes the banner from the width.
		return new AdSize();
	}
}
