/*
 * Creates the shared AdsManager and initializes it with currentActivity in mode 2; it must run
 * after setActivity.
 */
package com.alrara.orange;

final class InitRunnable implements Runnable {
    final int initMode;
    InitRunnable() {
        this.initMode = 2;
    }
    
    @Override
    public final void run() {
        AdsManager.instance = new AdsManager();
        AdsManager.instance.initialize(AdsManager.currentActivity, this.initMode);
    }
}
