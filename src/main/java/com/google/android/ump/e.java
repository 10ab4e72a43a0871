/*
 * Callback interface with a single no-argument method b.
 */
package com.google.android.ump;

public interface e {
    void b();
}
