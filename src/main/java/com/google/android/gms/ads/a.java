/*
 * One class with two roles, chosen by the constructor and recorded in field a. The
 * code/message/domain constructors (a = 0) make an error value with an optional cause, which
 * converts to zze or to JSON. The no-argument constructor (a = 1) makes a looper provider that
 * starts one HandlerThread lazily and counts its users. The Object fields change type with the
 * role: c holds the message or the HandlerThread, d the domain or a handler, and e the cause or
 * the lock. So methods only make sense for their own role.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.v0;
import com.google.android.gms.internal.ads.l01;

import org.json.JSONException;
import org.json.JSONObject;

public class a
{
    private final Object e;
    /**
     * Role flag: 0 for error values, whose toString prints JSON, and 1 for the looper provider.
     */
    public int a;
    /**
     * Error code in the error role; count of looper users in the provider role.
     */
    private int b;
    private Object d;
    private Object c;
    
    public a(final int code, final String message, final String domain, final a cause) {
        this.a = 0;
        this.b = code;
        this.c = message;
        this.d = domain;
        this.e = cause;
    }
    
    public a(final int code, final String message, final String domain) {
        this(code, message, domain, null);
        this.a = 0;
    }
    
    public final int a() {
        return this.b;
    }
    
    public final String b() {
        return (String)this.d;
    }
    
    public final String c() {
        return (String)this.c;
    }
    
    /**
     * Provider role only, and null until f has created the handler.
     */
    public final Handler d() {
        return (Handler)this.d;
    }
    
    /**
     * Carries only one level of cause: the cause's own cause is passed as null.
     */
    public final zze e() {
        zze causeInfo = null;
        final Object cause = this.e;
        if (cause != null) {
            final a error = (a)cause;
            causeInfo = new zze(error.b, (String)error.c, (String)error.d, null, null);
        }
        return new zze(this.b, (String)this.c, (String)this.d, causeInfo, null);
    }
    
    // Starts or resumes the shared looper thread and counts its users
    public final Looper f() {
        synchronized (this.e) {
            // A count of 0 means either first use or a thread created earlier, and the null check
            // on c tells which.
            if (this.b == 0) {
                if ((HandlerThread)this.c == null) {
                    v0.k("Starting the looper thread.");
                    final HandlerThread handlerThread = new HandlerThread("LooperProvider");
                    this.c = handlerThread;
                    handlerThread.start();
                    this.d = new l01(((HandlerThread)this.c).getLooper());
                    v0.k("Looper thread started.");
                }
                else {
                    v0.k("Resuming the looper thread");
                    // Wakes any threads waiting on the same lock.
                    this.e.notifyAll();
                }
            }
            else {
                // A nonzero count means the thread was created by an earlier call; the thread is
                // passed with a message saying it should already exist.
                com.google.android.gms.common.internal.o.e((HandlerThread)this.c, "Invalid state: handlerThread should already been initialized.");
            }
            // Each call adds one user, so three calls leave the count at 3; nothing in this class
            // lowers it.
            ++this.b;
            return ((HandlerThread)this.c).getLooper();
        }
    }
    
    /**
     * Recurses through the cause chain, so every level nests under Cause; a missing cause is
     * written as the string "null", not JSON null.
     */
    public JSONObject g() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("Code", this.b);
        jsonObject.put("Message", (String)this.c);
        jsonObject.put("Domain", (String)this.d);
        final a cause = (a)this.e;
        if (cause == null) {
            jsonObject.put("Cause", "null");
        }
        else {
            jsonObject.put("Cause", cause.g());
        }
        return jsonObject;
    }
    
    @Override
    public String toString() {
        // Only the error role (a = 0) gets the JSON form, indented by 2 spaces; the provider role
        // falls back to Object.toString.
        switch (this.a) {
            default: {
                return super.toString();
            }
            case 0: {
                try {
                    return this.g().toString(2);
                }
                catch (JSONException ex) {
                    return "Error forming toString output.";
                }
            }
        }
    }
    
    public a() {
        this.a = 1;
        this.b = 0;
        this.c = null;
        this.d = null;
        this.e = new Object();
    }
}
