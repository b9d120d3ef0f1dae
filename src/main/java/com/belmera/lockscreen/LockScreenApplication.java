/*
 * Wires the screen-state broadcasts into the app as soon as its process starts, before any
 * activity runs.
 */
package com.belmera.lockscreen;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers ScreenStateReceiver for as long as the process lives: Android sends SCREEN_OFF and
 * SCREEN_ON only to receivers registered at run time, not to those in the manifest.
 */
public class LockScreenApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // One filter holds both actions, so one receiver instance gets every screen-off and
        // screen-on.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new ScreenStateReceiver(), filter);
    }
}
