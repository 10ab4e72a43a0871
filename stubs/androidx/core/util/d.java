package androidx.core.util;

/**
 * Stands in for androidx's Pair, under the name the SDK code gives it: two values, a first
 * and b second.
 */
public final class d {
    public final Object a;
    public final Object b;

    public d(Object first, Object second) {
        this.a = first;
        this.b = second;
    }
}
