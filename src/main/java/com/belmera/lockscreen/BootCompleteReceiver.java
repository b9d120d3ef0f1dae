/*
 * Starts StartActivity in a new task whenever this receiver fires, unless the checkboxPref flag in
 * the AUTHENTICATION_FILE_NAME preferences was saved as false.
 */
package com.belmera.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
       
        String FILE_NAME = "AUTHENTICATION_FILE_NAME";
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default of true means the lock screen starts when the flag has never been written.
        boolean isStarted = preferences.getBoolean("checkboxPref", true);
        if (isStarted) {
            Intent intent2 = new Intent(context, StartActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }
}
