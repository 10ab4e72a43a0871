package com.google.android.ump;

/**
 * Stands in for the consent SDK's form-load failure listener; it gets the form error.
 */
public interface d {
    void a(androidx.core.util.e error);
}
