package kotlin.coroutines;

/**
 * Stand-in for the Kotlin runtime's coroutine context under the shrunk name GameUtils.requireNull
 * takes; the real kotlin-stdlib does not publish this name.
 */
public interface i {
}
