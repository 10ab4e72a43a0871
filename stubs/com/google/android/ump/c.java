package com.google.android.ump;

/**
 * Stands in for the consent SDK's form-dismissed listener.
 */
public interface c {
    void a();
}
