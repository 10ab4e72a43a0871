/*
 * Marker binder interface for the callback, with no methods of its own.
 */
package com.google.android.gms.internal.appset;

import android.os.IInterface;

public interface d extends IInterface {
}
