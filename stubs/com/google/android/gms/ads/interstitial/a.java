package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.q;

/**
 * Stands in for the ad SDK's interstitial ad, without network: a load delivers a loaded ad on the
 * main thread, and a show reports it shown, then dismissed, to the callback set with c.
 */
public class a {
    private q callback;

    public static void b(final Context context, final String adUnitId, final f request, final com.google.android.gms.ads.appopen.a loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.k(new a()));
    }

    public void c(final q callback) {
        this.callback = callback;
    }

    public void e(final Activity activity) {
        final q callback = this.callback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Dismissal follows straight after the show with nothing on screen; the SDK's ad
                // reports dismissal only when the user closes it.
                callback.s();
                callback.e();
            });
        }
    }
}
