// Stand-in for Google Mobile Ads' LoadAdError: the app reads nothing from it.
package com.google.android.gms.ads;

public class LoadAdError {
}
