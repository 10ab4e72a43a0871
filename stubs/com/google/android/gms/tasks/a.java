package com.google.android.gms.tasks;

/**
 * Stands in for Play services' Continuation: what runs on a completed task; for g.g it returns the
 * next task.
 */
public interface a {
    Object r(g task) throws Exception;
}
