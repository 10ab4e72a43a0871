/*
 * Coordinates consent and interstitial ads through one static instance. InitRunnable creates that
 * instance on the UI thread and calls initialize, which requests a consent update and starts the
 * ads SDK. It also loads an ad when the stored IABTCF values agree with each other. The static
 * helpers post ActionRunnable and ConsentTask work to the UI thread of the activity given to
 * setActivity, so setActivity must run before any of them. The callback classes write into
 * interstitialAd and call loadAd, so this instance's fields are state shared with them.
 */
package com.alrara.orange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.j2;
import com.google.android.gms.internal.consent_sdk.a1;

public final class AdsManager {
    /**
     * Set only by InitRunnable; showMoreApps, rateApp and the posted runnables dereference it, so
     * they need InitRunnable to have run first.
     */
    static AdsManager instance;
    /**
     * Activity whose UI thread receives every posted runnable; null until setActivity is called.
     */
    static Activity currentActivity;
    Activity hostActivity;
    /**
     * Loaded ad ready to show; null before the first load succeeds, after a failed load, and
     * whenever FullScreenCallback clears it.
     */
    com.google.android.gms.ads.interstitial.a interstitialAd;
    ConsentCallback consentCallback;
    a1 consentInformation;
    SharedPreferences prefs;
    /**
     * IABTCF_PurposeConsents string, one '0' or '1' character per purpose starting with purpose 1;
     * empty when nothing is stored.
     */
    String purposeConsents;
    /**
     * IABTCF_gdprApplies as stored, or 0 when absent; cached at initialize and not reread
     * elsewhere.
     */
    int gdprApplies;
    /**
     * Records the state of the latest load request; showAdIfConsented sets 2, and
     * FullScreenCallback.e checks for 1.
     */
    int adState = 0;
    /**
     * Mode given to initialize, reused as the load state for the first load and for loads started
     * by ConsentFormDismissListener; InitRunnable passes 2.
     */
    int initMode = 0;
    
    public static void initOnUiThread() {
        AdsManager.currentActivity.runOnUiThread(new InitRunnable());
    }
    
    /**
     * Starts an asynchronous interstitial load. The result arrives on AppOpenLoadCallback, which
     * stores the ad in interstitialAd or clears it; nothing is shown here.
     */
    final void loadAd(final int adState) {
        this.adState = adState;
        com.google.android.gms.ads.interstitial.a.b(this.hostActivity.getBaseContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.e().c(), new AppOpenLoadCallback(this, adState));
    }
    
    public static void showMoreApps() {
        AdsManager.instance.openMoreApps();
    }
    
    public static void rateApp() {
        final AdsManager adsManager = AdsManager.instance;
        // Throws NullPointerException here if the shared instance has not been created yet.
        adsManager.getClass();
        // Tries the market: URI first; startActivity throws ActivityNotFoundException when no
        // installed app can handle it.
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + adsManager.hostActivity.getPackageName()));
        boolean opened;
        try {
            adsManager.hostActivity.startActivity(intent);
            opened = true;
        }
        catch (ActivityNotFoundException ex) {
            opened = false;
        }
        // No store app: fall back to the web page
        if (!opened) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + adsManager.hostActivity.getPackageName()));
            // If the web page cannot be opened either, the exception is swallowed and the call
            // does nothing.
            try {
                adsManager.hostActivity.startActivity(intent);
            }
            catch (ActivityNotFoundException ex) {
            }
        }
    }
    
    public static void setActivity(final Activity currentActivity) {
        AdsManager.currentActivity = currentActivity;
    }
    
    /**
     * The posted ConsentTask of kind 1 stores the callback on the shared instance once it runs on
     * the UI thread.
     */
    public static void deliverConsentCallback(final ConsentCallback consentCallback) {
        AdsManager.currentActivity.runOnUiThread(new ConsentTask(1, consentCallback));
    }
    
    /**
     * Action 0 makes showAdIfConsented run on the UI thread.
     */
    public static void showAdOnUiThread() {
        AdsManager.currentActivity.runOnUiThread(new ActionRunnable(0));
    }
    
    /**
     * Action 1 makes showExitDialog run on the UI thread, where dialogs must be built.
     */
    public static void showExitDialogOnUiThread() {
        AdsManager.currentActivity.runOnUiThread(new ActionRunnable(1));
    }
    
    /**
     * Expects the UI thread and a live activity; the consent request, the SDK start and the
     * optional first load happen in that order.
     */
    public final void initialize(final Activity hostActivity, final int initMode) {
        this.hostActivity = hostActivity;
        this.initMode = initMode;
        // This name matches the default shared preferences file, where the IABTCF_ keys are read.
        this.prefs = hostActivity.getSharedPreferences(hostActivity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The request parameters are a second f built from the configured builder.
        final com.google.android.ump.f paramsBuilder = new com.google.android.ump.f();
        paramsBuilder.c();
        final com.google.android.ump.f params = new com.google.android.ump.f(paramsBuilder);
        (this.consentInformation = com.google.android.gms.internal.consent_sdk.g.a(this.hostActivity).b()).c(this.hostActivity, params, new ConsentCallbacks(this), new ConsentCallbacks(this));
        this.consentInformation = com.google.android.gms.internal.consent_sdk.g.a(this.hostActivity).b();
        // The IABTCF values are read from preferences as they stand when these lines run.
        this.gdprApplies = this.prefs.getInt("IABTCF_gdprApplies", 0);
        j2.d().i(this.hostActivity, new InitializationListener());
        this.purposeConsents = this.prefs.getString("IABTCF_PurposeConsents", "");
        // Loads only when the stored values agree: gdprApplies 0 with no consent string, or
        // gdprApplies 1 with a string. For example, gdprApplies 1 with an empty string skips the
        // load, and a later consent form dismissal can start it instead.
        if (this.gdprApplies == 0 && this.purposeConsents.isEmpty() || this.gdprApplies == 1 && !this.purposeConsents.isEmpty()) {
            this.loadAd(this.initMode);
        }
    }
    
    /**
     * Reached again from ConsentCallbacks.b and after every consent form dismissal, so it can run
     * many times.
     */
    public final void requestConsentUpdate() {
        com.google.android.gms.internal.consent_sdk.g.a(this.hostActivity).c().a(new ConsentCallbacks(this), new ConsentCallbacks(this));
    }
    
    public final void openDeveloperPage() {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
        this.hostActivity.startActivity(intent);
    }
    
    /**
     * Posts ConsentTask kind 0, whose run calls openDeveloperPage on this manager from the UI
     * thread.
     */
    public final void openMoreApps() {
        this.hostActivity.runOnUiThread(new ConsentTask(0, this));
    }
    
    public final void setConsentCallback(final ConsentCallback consentCallback) {
        this.consentCallback = consentCallback;
    }
    
    /**
     * Rereads the consent string on each call, so changes from the consent form are seen. When a
     * string is present, it clears AdsBlock and then either shows the ad (purpose 1 is '1') or
     * counts a refusal. When no string is present, it shows the ad only if AdsBlock is 0 or
     * gdprApplies is 0.
     */
    public final void showAdIfConsented() {
        this.purposeConsents = this.prefs.getString("IABTCF_PurposeConsents", "");
        final SharedPreferences.Editor edit = this.prefs.edit();
        if (!this.purposeConsents.isEmpty()) {
            edit.putInt("AdsBlock", 0);
            // commit writes synchronously, so the getInt calls below already see the new values.
            edit.commit();
            // First purpose consented: show or load the ad
            if (String.valueOf(this.purposeConsents.charAt(0)).equals("1")) {
                this.adState = 2;
                final com.google.android.gms.ads.interstitial.a interstitialAd = this.interstitialAd;
                // Shows the cached ad if there is one; otherwise it starts a load with state 2,
                // and nothing appears on this call.
                if (interstitialAd != null) {
                    interstitialAd.e(this.hostActivity);
                }
                else {
                    this.loadAd(2);
                }
            }
            else {
                // After 15 refusals the consent is reset and ads are blocked
                edit.putInt("ConsentFalse", this.prefs.getInt("ConsentFalse", 0) + 1);
                edit.commit();
                // Exact equality works because each refusal is committed first: a stored 14
                // becomes 15 on this call and triggers the reset.
                if (this.prefs.getInt("ConsentFalse", 0) == 15) {
                    edit.putInt("ConsentFalse", 0);
                    edit.commit();
                    this.consentInformation.d();
                    // From here on, an empty consent string with gdprApplies 1 shows no ads until
                    // a stored string clears AdsBlock again.
                    edit.putInt("AdsBlock", 1);
                    edit.commit();
                }
            }
        }
        else if (this.prefs.getInt("AdsBlock", 0) == 0 || (this.gdprApplies == 0 && this.purposeConsents.isEmpty())) {
            this.adState = 2;
            final com.google.android.gms.ads.interstitial.a interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.e(this.hostActivity);
            }
            else {
                this.loadAd(2);
            }
        }
    }
    
    /**
     * The effect of each button is set by the code given to its DialogButtonListener; with
     * setCancelable(false), back press and outside taps cannot close the dialog.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.hostActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Confirm");
        builder.setMessage("You sure you want to exit?");
        builder.setPositiveButton("Exit", new DialogButtonListener(this, 2));
        builder.setNeutralButton("Cancel", new DialogButtonListener(this, 0));
        builder.setNegativeButton("More", new DialogButtonListener(this, 1));
        builder.setCancelable(false);
        builder.show();
    }
}
