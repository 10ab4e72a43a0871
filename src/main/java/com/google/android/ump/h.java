/*
 * Callback interface whose one method receives a consent_sdk q result.
 */
package com.google.android.ump;

import com.google.android.gms.internal.consent_sdk.q;

public interface h {
    void c(q result);
}
