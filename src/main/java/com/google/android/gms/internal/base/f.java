/*
 * Handler subclass that adds nothing, so it acts as a plain Handler.
 */
package com.google.android.gms.internal.base;

import android.os.Handler;

public class f extends Handler {
}
