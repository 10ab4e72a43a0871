package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;

/**
 * The advertising ID service interface that the proxy b and the stub c share; it adds no methods.
 */
public interface d extends IInterface {
}
