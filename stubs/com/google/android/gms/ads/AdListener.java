// Stand-in for the Google Mobile Ads SDK (not served): the listener the screens override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
