/*
 * Runnable that picks its work from a stored action code: 0 calls showAdIfConsented on the shared
 * AdsManager, and any other value shows its exit dialog.
 */
package com.alrara.orange;

final class ActionRunnable implements Runnable {
    public final int action;
    
    public ActionRunnable(final int action) {
        this.action = action;
    }
    
    @Override
    public final void run() {
        switch(this.action) {
            case 0: 
                AdsManager.instance.showAdIfConsented();
                break;
            default:
                AdsManager.instance.showExitDialog();
        }
    }
}
