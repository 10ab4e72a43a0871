package androidx.work.impl.utils.taskexecutor;

/**
 * The task executor that c is; it adds no methods.
 */
public interface a {
}
