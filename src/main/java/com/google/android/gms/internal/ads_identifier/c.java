/*
 * W turns an IBinder into a d. It reuses the local implementation when the binder lives in this
 * process and answers to the IAdvertisingIdService token, and otherwise wraps the binder in the
 * proxy b.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class c extends Binder implements d, IInterface {
  public static d W(IBinder iBinder) {
    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    return (localInterface instanceof d) ? (d) localInterface : new b(iBinder);
  }
}
