/*
 * Application subclass whose onCreate only runs the superclass setup.
 */
package com.nordalin.game;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
