// Stand-in for the Google Mobile Ads banner, an ad SDK that is not rebuilt here: a plain View that
// layouts can hold and that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * Only this constructor exists here; the real AdView also has one taking just a Context.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
