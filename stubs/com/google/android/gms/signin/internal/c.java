package com.google.android.gms.signin.internal;

/**
 * Stands in for Play services' sign-in callbacks interface (ISignInCallbacks).
 */
public interface c {
}
