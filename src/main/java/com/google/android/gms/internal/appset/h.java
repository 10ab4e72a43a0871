/*
 * Checked exception type with no members of its own.
 */
package com.google.android.gms.internal.appset;

final class h extends Exception {
}
