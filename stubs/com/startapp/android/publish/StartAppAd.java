// Stand-in for the StartApp ad SDK, which is not rebuilt here: every call is accepted and shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public static void showSlider(Activity activity) {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
