/*
 * Exercises AdsManager's static entry points under Robolectric: consent and ad loading at
 * start-up, the consent form's dismissal, the show counter that resets consent, the store links
 * and the exit dialog. Consent answers are staged by writing the consent keys into the app's
 * default preferences before each start, and the status of the consent object is set directly.
 * start reproduces the activity's start-up, then idles the main looper so callbacks the SDK posted
 * run before any assertion. The tests read AdsManager.instance fields directly.
 */
package com.alrara.orange;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.internal.consent_sdk.a1;
import com.google.android.gms.internal.consent_sdk.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Example Studio";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file name the platform's default preferences use, so AdsManager reads the values written
     * here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    private final a1 consent = g.a(app).b();

    /** What MainActivity does at start, then the main thread runs what the SDK posted. */
    private Activity start() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.setActivity(activity);
        AdsManager.initOnUiThread();
        AdsManager.deliverConsentCallback(new ConsentCallback() { });
        // Idling runs the callbacks posted to the main thread before the assertions read instance.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void consentPrefs(final int gdprApplies, final String purposeConsents) {
        // commit writes synchronously, so the values are in place before start reads them.
        // IABTCF_gdprApplies and IABTCF_PurposeConsents are keys the IAB Transparency and Consent
        // Framework defines.
        prefs.edit().putInt("IABTCF_gdprApplies", gdprApplies).putString("IABTCF_PurposeConsents", purposeConsents).commit();
    }

    @Test
    public void startUpRequestsConsentInfoAndLoadsAnAdOnlyWhenGdprMatchesTheConsentString() {
        // Each row holds gdprApplies, the purpose consents and whether an ad loads. Ads load for 0
        // with an empty string and for 1 with "1", and not for 1 with an empty string or 0 with
        // "1".
        final Object[][] cases = {{0, "", true}, {1, "1", true}, {1, "", false}, {0, "1", false}};
        for (final Object[] c : cases) {
            consentPrefs((Integer) c[0], (String) c[1]);
            start();
            assertTrue(consent.b());
            assertEquals(c[0], AdsManager.instance.gdprApplies);
            assertEquals(c[2], AdsManager.instance.interstitialAd != null);
            consent.d();
        }
    }

    @Test
    public void consentFormShowsWhenRequiredAndItsDismissalLoadsAnAdOnceObtained() {
        consentPrefs(1, "");
        // Status 2 set before start makes the form required, so start shows it.
        consent.setStatus(2);
        start();
        final Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // Dismissed while still required: no ad, but another update brings the form back.
        form.dismiss();
        shadowOf(getMainLooper()).idle();
        final Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog, not the old one shown again.
        assertNotSame(form, again);
        assertTrue(again.isShowing());
        assertNull(AdsManager.instance.interstitialAd);
        // Set to 3 before dismissal; dismissing then loads an ad and brings up no further form.
        consent.setStatus(3);
        again.dismiss();
        shadowOf(getMainLooper()).idle();
        assertNotNull(AdsManager.instance.interstitialAd);
        assertSame(again, ShadowDialog.getLatestDialog());

        // Obtained, but AdsBlock 0 with GDPR not applying: nothing loads.
        consentPrefs(0, "0");
        // A second start in the same test, now with gdprApplies 0 and a consent string of "0".
        consent.setStatus(2);
        start();
        consent.setStatus(3);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertNull(AdsManager.instance.interstitialAd);
    }

    @Test
    public void showAdShowsWithConsentAndTheFifteenthRefusalResetsConsentAndBlocksAds() {
        consentPrefs(1, "0");
        start();
        final Object loaded = AdsManager.instance.interstitialAd;
        assertNotNull(loaded);
        // i runs from 1 to 14: fourteen shows, each counted in ConsentFalse while AdsBlock stays
        // 0.
        for (int i = 1; i < 15; i++) {
            AdsManager.showAdOnUiThread();
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(14, prefs.getInt("ConsentFalse", 0));
        assertEquals(0, prefs.getInt("AdsBlock", 0));
        assertTrue(consent.b());
        AdsManager.showAdOnUiThread();
        // Read with a default of -1 to show the counter was written back as 0, not removed.
        assertEquals(0, prefs.getInt("ConsentFalse", -1));
        assertEquals(1, prefs.getInt("AdsBlock", 0));
        assertFalse(consent.b());
        // Blocking leaves the loaded interstitial in place.
        assertSame(loaded, AdsManager.instance.interstitialAd);

        // No consent string, blocked, GDPR applying: nothing is shown.
        consentPrefs(1, "");
        AdsManager.showAdOnUiThread();
        shadowOf(getMainLooper()).idle();
        // The same object: nothing was shown, so no new ad was loaded.
        assertSame(loaded, AdsManager.instance.interstitialAd);

        // Consent given: the ad is shown, and its dismissal loads the next one.
        consentPrefs(1, "1");
        AdsManager.showAdOnUiThread();
        shadowOf(getMainLooper()).idle();
        final Object next = AdsManager.instance.interstitialAd;
        assertNotNull(next);
        // A different object shows that the dismissal loaded a new ad.
        assertNotSame(loaded, next);

        // No consent string, AdsBlock back to 0: shown again.
        consentPrefs(1, "");
        AdsManager.showAdOnUiThread();
        shadowOf(getMainLooper()).idle();
        // Unlike the earlier blocked call with the same prefs, this call shows, so the
        // interstitial changes again.
        assertNotSame(next, AdsManager.instance.interstitialAd);
    }

    @Test
    public void rateAppOpensTheStoreOrTheWebPageWithoutAStore() {
        final Activity activity = start();
        AdsManager.rateApp();
        // Robolectric by default records any started intent, so the store link goes through
        // without a store app installed.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        final String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here on, a start with no resolving activity fails. Only the web URL has one, so
        // rateApp must fall back to it.
        shadowOf(app).checkActivities(true);
        AdsManager.rateApp();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showMoreAppsOpensTheDeveloperPage() {
        final Activity activity = start();
        AdsManager.showMoreApps();
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(DEVELOPER_PAGE, opened.getDataString());
    }

    @Test
    public void exitDialogOffersExitCancelAndMore() {
        final Activity activity = start();
        AdsManager.showExitDialogOnUiThread();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm", shadowOf(dialog).getTitle().toString());
        assertEquals("You sure you want to exit?", shadowOf(dialog).getMessage().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Not cancelable, so back or a touch outside does not close it.
        assertFalse(shadowOf(dialog).isCancelable());

        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdsManager.showExitDialogOnUiThread();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // More opens the same developer page as showMoreApps.
        assertEquals(DEVELOPER_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
