/*
 * Empty listener passed to the ads SDK start call in AdsManager.initialize.
 */
package com.alrara.orange;

final class InitializationListener implements com.google.android.gms.ads.initialization.b {
}
