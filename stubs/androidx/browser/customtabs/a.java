package androidx.browser.customtabs;

/**
 * Stands in for Play services' API client key (Api.ClientKey), under the name the SDK code gives it:
 * one per API, telling its clients apart.
 */
public final class a {
}
