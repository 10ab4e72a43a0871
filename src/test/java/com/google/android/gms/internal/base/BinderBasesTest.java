/*
 * Checks the shared binder bases. Subclasses of a act as proxies that send two-way or one-way
 * transactions with their descriptor token. Subclasses of b act as stubs that check the token,
 * unparcel the arguments and dispatch to callback methods. Proxy and Callbacks are the smallest
 * subclasses of each.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.f0;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderBasesTest {
    /**
     * The descriptor the sign-in stub enforces on incoming transactions.
     */
    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

    static final class Proxy extends a {
        Proxy(IBinder remote) {
            // The proxy writes this descriptor as its token, and the fake remote enforces it.
            super(remote, "test.IService");
        }
    }

    static final class Callbacks extends b implements com.google.android.gms.signin.internal.c, f0 {
        /**
         * Holds the last response passed to e2, so tests can see whether dispatch happened.
         */
        zak response;

        @Override
        public void e2(zak response) {
            this.response = response;
        }
    }

    @Test
    public void binderProxySendsTwoWayAndOneWayCallsWithTheToken() throws Exception {
        List<String> calls = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("test.IService");
                // Each entry records the code, the flags and whether a reply parcel was supplied.
                calls.add(code + "/" + flags + "/" + (reply != null));
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
        };
        Proxy proxy = new Proxy(remote);
        // W() supplies the data parcel with the token already written, and the remote's
        // enforceInterface accepts it.
        proxy.a0(proxy.W());
        proxy.d0(proxy.W());
        // a0 sends code 12 as a two-way call with a reply parcel. d0 sends code 1 with flag 1,
        // which is one-way, and gets no reply.
        assertEquals(List.of("12/0/true", "1/1/false"), calls);
    }

    @Test
    public void signInStubDispatchesCallback8AndAcknowledgesOnlyKnownCodes() throws Exception {
        Callbacks callbacks = new Callbacks();
        Parcel data = token();
        // A presence flag of 1 precedes the parcelled zak.
        data.writeInt(1);
        new zak().writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        assertTrue(callbacks.transact(8, data, reply, 0));
        assertNotNull(callbacks.response);
        reply.setDataPosition(0);
        // Reading the reply succeeds only if the stub wrote a no-exception header.
        reply.readException();

        callbacks.response = null;
        Parcel status = token();
        status.writeInt(1);
        new Status(null, 0).writeToParcel(status, 0);
        // Code 4 is accepted, yet e2 is not called, so response stays null.
        assertTrue(callbacks.transact(4, status, Parcel.obtain(), 0));
        assertNull(callbacks.response);

        // Code 5 is not handled, so transact returns false.
        assertFalse(callbacks.transact(5, token(), Parcel.obtain(), 0));
    }

    private static Parcel token() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        return data;
    }
}
