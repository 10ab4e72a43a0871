package com.google.android.gms.common.internal;

/**
 * Stands in for Play services' client settings (ClientSettings); the stand-in clients need none.
 */
public final class i {
}
