package com.google.android.gms.appset;

/**
 * Stands in for Play services' app set ID client (AppSetIdClient): a() gives a task of the ID (b).
 */
public interface a {
    com.google.android.gms.tasks.g a();
}
