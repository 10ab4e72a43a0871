/*
 * Callback interface whose one method takes an androidx.core.util.e value.
 */
package com.google.android.ump;

public interface g {
    void a(androidx.core.util.e value);
}
