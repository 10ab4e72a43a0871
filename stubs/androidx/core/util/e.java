package androidx.core.util;

/**
 * Stands in for the consent SDK's form error, which the project's consent listeners (ump g, d)
 * receive under this name. The stand-in's consent calls never fail, so none is made.
 */
public class e {
}
