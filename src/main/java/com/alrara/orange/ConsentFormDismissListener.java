/*
 * Runs when a form shown by ConsentCallbacks.c is dismissed. If consentInformation.a() now returns
 * 3, the listener either checks that a consent callback is set (AdsBlock 0 and gdprApplies 0) or
 * loads an ad in the init mode. It then requests another consent update in every case.
 */
package com.alrara.orange;

final class ConsentFormDismissListener implements com.google.android.ump.c
{
   final ConsentCallbacks consentListener;
   
   ConsentFormDismissListener(final ConsentCallbacks consentListener) {
       this.consentListener = consentListener;
   }
   
   @Override
   public final void a() {
       final ConsentCallbacks consentListener = this.consentListener;
       if(consentListener.owner.consentInformation.a() == 3) {
           final int adsBlock = consentListener.owner.prefs.getInt("AdsBlock", 0);
           // gdprApplies is the value cached at initialize; only AdsBlock is reread here.
           if(adsBlock == 0 && consentListener.owner.gdprApplies == 0) {
               consentListener.owner.consentCallback.getClass();
           }
           else {
               consentListener.owner.loadAd(consentListener.owner.initMode);
           }
       }
       consentListener.owner.requestConsentUpdate();
   }
}
