/*
 * Receives the result of a load started by AdsManager.loadAd. On success, k stores the ad on the
 * owner and attaches a FullScreenCallback. On failure, f clears the owner's cached ad.
 */
package com.alrara.orange;

final class AppOpenLoadCallback extends com.google.android.gms.ads.appopen.a
{
   final AdsManager owner;
   final int requestType;
   
   AppOpenLoadCallback(final AdsManager owner, final int requestType) {
       this.owner = owner;
       this.requestType = requestType;
   }
   
   @Override
   public final void f(final com.google.android.gms.ads.j error) {
       this.owner.interstitialAd = null;
       if(this.requestType == 1) {
           this.owner.consentCallback.getClass();
       }
   }
   
   @Override
   public final void k(final Object o) {
       this.owner.interstitialAd = (com.google.android.gms.ads.interstitial.a)o;
       this.owner.interstitialAd.c(new FullScreenCallback(this));
   }
}
