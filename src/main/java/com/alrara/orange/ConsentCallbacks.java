/*
 * Consent SDK listener bound to one AdsManager. Its b requests another consent update whenever
 * consentInformation.b() is true. Its c shows the given form over the host activity, with a
 * ConsentFormDismissListener, only when consentInformation.a() returns 2. Errors passed to a are
 * ignored.
 */
package com.alrara.orange;

import com.google.android.gms.internal.consent_sdk.q;

// Consent callbacks
final class ConsentCallbacks implements com.google.android.ump.e, com.google.android.ump.d, com.google.android.ump.h, com.google.android.ump.g {
    final AdsManager owner;
    
    public ConsentCallbacks(final AdsManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void a(final androidx.core.util.e error) {}
    
    @Override
    public final void b() {
        final AdsManager owner = this.owner;
        if(owner.consentInformation.b()) {
            owner.requestConsentUpdate();
        }
    }
    
    @Override
    public final void c(final q consentForm) {
        final AdsManager owner = this.owner;
        if(owner.consentInformation.a() == 2) {
            owner.getClass();
            consentForm.a(owner.hostActivity, new ConsentFormDismissListener(this));
        }
    }
}
