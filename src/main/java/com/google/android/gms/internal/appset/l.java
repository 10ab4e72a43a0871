/*
 * Callback stub holding the task source that c's onTransact completes.
 */
package com.google.android.gms.internal.appset;

final class l extends c {
    final com.google.android.gms.tasks.h m;

    l(com.google.android.gms.tasks.h taskSource) { this.m = taskSource; }
}
