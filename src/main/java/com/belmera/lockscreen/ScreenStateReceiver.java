/*
 * Turns screen and boot broadcasts into launches of StartActivity. Screen-off and boot-completed
 * each start it in a new task, and screen-off and screen-on also update the static flag
 * wasScreenOn.
 */
package com.belmera.lockscreen;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Static, so the last screen state outlives each receiver object and can be read anywhere in
     * the process.
     */
    public static boolean wasScreenOn = true;

    @SuppressLint("WrongConstant")
	@Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            wasScreenOn = false;
            Intent i = new Intent(context, StartActivity.class);
            // A receiver's context has no activity task, so NEW_TASK is needed to start an
            // activity from it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);


        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            wasScreenOn = true;
            Intent i = new Intent(context, StartActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent i = new Intent(context, StartActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }
     
    }
}
