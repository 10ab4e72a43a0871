/*
 * Checks the advertising-id binder plumbing. c.W returns the proxy b for a binder with no local
 * interface and returns the object itself for one that has its own. The proxy writes the interface
 * token, sends numbered transactions and reads replies or rethrown exceptions. Remote and Local
 * stand in for the two sides.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientTest {
  /**
   * Both the proxy's token and the stub's enforceInterface must use this descriptor, or the
   * transaction throws.
   */
  private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

  /** A service in another process: it answers transactions and has no local interface. */
  static final class Remote extends Binder {
    /**
     * Transaction codes in arrival order, so tests can check which calls were sent.
     */
    final List<Integer> codes = new ArrayList<>();
    /**
     * When set, every later transaction replies with this exception instead of a result.
     */
    RuntimeException failure;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      data.enforceInterface(DESCRIPTOR);
      codes.add(code);
      if (failure != null) {
        reply.writeException(failure);
        return true;
      }
      reply.writeNoException();
      if (code == 1) {
        reply.writeString("ad-id");
      } else if (code == 2) {
        // Code 2 echoes the boolean argument it received, so e2() returning true shows the proxy
        // sent true.
        reply.writeInt(data.readInt() == 1 ? 1 : 0);
      } else {
        reply.writeInt(0);
      }
      return true;
    }
  }

  static final class Local extends c {
    Local() {
      // Attaching itself as the local interface is what makes c.W return this object instead of a
      // proxy.
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }

  @Test
  public void advertisingIdClientProxiesTransactionsToTheBinder() throws Exception {
    Remote remote = new Remote();
    b proxy = (b) c.W(remote);
    assertEquals("ad-id", proxy.a0());
    assertTrue(proxy.e2());
    assertFalse(proxy.d0());
    // a0, e2 and d0 map to transaction codes 1, 2 and 6 in that order.
    assertEquals(List.of(1, 2, 6), remote.codes);

    remote.failure = new SecurityException("denied");
    // An exception written into the reply is rethrown by the proxy as the same type.
    assertThrows(SecurityException.class, proxy::d0);
  }

  @Test
  public void advertisingIdClientGivesTheLocalInterfaceInProcess() {
    Local local = new Local();
    assertSame(local, c.W(local));
  }
}
