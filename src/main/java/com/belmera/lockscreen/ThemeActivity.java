/*
 * Lets the user pick one of four clock themes. Each button stores a number from 1 to 4 under
 * "selecttheme" in SettingPreference and closes the activity. StartActivity reads that value on
 * every tick, so the new dial appears on its next redraw. The activity also loads a banner ad,
 * shows a slider ad, and passes resume and back events to its StartAppAd instance.
 */
package com.belmera.lockscreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

public class ThemeActivity extends Activity {
    SharedPreferences prefs;
    /**
     * Created with this during field initialisation, before onCreate runs; onResume and
     * onBackPressed forward events to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

		AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
       mAdView.loadAd(adRequest);
       StartAppAd.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID");
     	StartAppAd.showSlider(this);
         // This is the same preferences file StartActivity reads the theme from.
         prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
 		 
        final Button woodtheme = findViewById(R.id.woodtheme);
        final Button whitetheme = findViewById(R.id.whitetheme);
       
        final Button woodtheme1 = findViewById(R.id.woodtheme1);
        final Button whitetheme1 = findViewById(R.id.whitetheme1);
        
        Toast.makeText(ThemeActivity.this, "Tap to select Theme", Toast.LENGTH_SHORT).show();
        
        // Buttons map to theme numbers as follows: woodtheme 1, whitetheme 2, woodtheme1 3 and
        // whitetheme1 4. StartActivity pairs each number with its own dial and needle drawables.
        woodtheme1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor e = prefs.edit();
				e.putInt("selecttheme", 3);
				// commit writes synchronously, so the choice is stored before finish returns the
				// user to the clock.
				e.commit();
				finish();
			}
		});
		whitetheme1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor e = prefs.edit();
				e.putInt("selecttheme", 4);
				e.commit();
				finish();
				}
		});
		whitetheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor e = prefs.edit();
				e.putInt("selecttheme", 2);
				e.commit();
				finish();
			}
		});
        woodtheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor e = prefs.edit();
				e.putInt("selecttheme", 1);// 1 is wooden theme
				e.commit();
				finish();
				}
		});
        
        
      
    }
 
    @Override
    public void onResume() {
    	super.onResume(); // Always call the superclass method first
    	startAppAd.onResume();
    	}
    
    @Override
    public void onBackPressed() {
    	// The ad object sees the back press first. super then finishes this activity, unlike in
    	// StartActivity, where back is ignored.
    	startAppAd.onBackPressed();
    	super.onBackPressed();
    	}

}
