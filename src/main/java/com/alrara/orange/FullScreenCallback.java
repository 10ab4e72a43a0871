/*
 * Callback attached to each loaded ad; it reaches the AdsManager through the load callback that
 * created it. Both e and h clear the owner's cached ad, so a shown ad is never shown again. Only e
 * also starts the next load, and the other overrides are empty.
 */
package com.alrara.orange;

import com.google.android.gms.ads.q;

final class FullScreenCallback extends q {
    final AppOpenLoadCallback loadCallback;
    
    FullScreenCallback(final AppOpenLoadCallback loadCallback) {
        super(2);
        this.loadCallback = loadCallback;
    }
    
    // Ad dismissed: drop it and load the next one
    @Override
    public final void e() {
        final AppOpenLoadCallback loadCallback = this.loadCallback;
        final AdsManager owner = loadCallback.owner;
        // Requires consentCallback to be set when the latest load used state 1; getClass throws
        // NullPointerException on null.
        if(owner.adState == 1) {
            owner.consentCallback.getClass();
        }
        owner.interstitialAd = null;
        owner.loadAd(2);
    }
    
    @Override
    public final void h() {
        this.loadCallback.owner.interstitialAd = null;
    }
    
    @Override
    public final void i() {
    }
    
    @Override
    public final void s() {
    }
    
    @Override
    public final void y() {
    }
}
