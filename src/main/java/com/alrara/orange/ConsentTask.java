/*
 * Runnable posted to the UI thread with a kind and an untyped payload. Kind 0 casts the payload to
 * AdsManager and opens the developer page. Any other kind casts it to ConsentCallback and stores
 * it on the shared instance.
 */
package com.alrara.orange;

final class ConsentTask implements Runnable {
    public final int kind;
    final Object payload;
    
    public ConsentTask(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
    
    @Override
    public final void run() {
        switch(this.kind) {
          case 0: ((AdsManager)this.payload).openDeveloperPage();
             break;
          default: AdsManager.instance.setConsentCallback((ConsentCallback) this.payload);
        }
    }
}
