/*
 * Shows a full-screen lock screen with an analog clock and a digital time and date, redrawn every
 * 100 ms by a CountDownTimer that onCreate starts, onFinish restarts and onDestroy cancels. Each
 * tick reads the theme number that ThemeActivity saves under "selecttheme" in SettingPreference
 * and picks the dial and needle drawables from it. The back, menu and search keys are swallowed.
 * Touching openscreenLock finishes the activity, and onPause relaunches it when another app's task
 * is in front. onCreate also loads a banner ad and shows a slider ad.
 */
package com.belmera.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.Calendar;
import java.util.List;

public class StartActivity extends Activity implements View.OnTouchListener {
	CountDownTimer countDownTimer;
	ImageView ImageViewClock;
	Bitmap bitMapSeconds, bitMapMinutes, bitMapHours, bitMapRotateSeconds,
			bitMapRotateHours, bitMapRotateMinutes;
	private Bitmap clockBitmap;
	Matrix matrixSeconds, matrixMinutes, matrixHours;
	/**
	 * Replaced with a fresh Calendar at the start of every tick, so all needle angles and text for
	 * that tick come from one snapshot.
	 */
	Calendar c;
	TextView txtViewDate, txtViewTime;

	Button openscreenLock;
	private RelativeLayout backgroundLayout;
	/**
	 * SettingPreference holds the theme number written by ThemeActivity; preferences opens the
	 * AUTHENTICATION_FILE_NAME file that BootCompleteReceiver reads.
	 */
	SharedPreferences prefs;
	SharedPreferences preferences;
	ImageView mylock1;
	ImageView power;
	ImageView doorView;

	private ImageView imageViewNeedleSeconds;
	private ImageView imageViewNeedleMinutes;
	private ImageView imageViewNeedleHours;

    /**
     * Pads to two digits: 7 becomes "07", while 12 stays "12".
     */
    private String formatDigits(long num) {
        return (num < 10) ? "0" + num : Long.toString(num);
    }

	/**
	 * Decodes the needle drawable afresh on each call and puts a copy rotated clockwise by degree
	 * into img, so three calls per tick mean three decodes every 100 ms. The true filter argument
	 * smooths the rotated edges.
	 */
	private void needleMovement(float degree, ImageView img, int id) {
		Matrix matrix = new Matrix();
		Bitmap bitMap = BitmapFactory.decodeResource(getResources(), id);
		matrix.postRotate(degree);
		Bitmap bitMapRotate = Bitmap.createBitmap(bitMap, 0, 0,
				bitMap.getWidth(), bitMap.getHeight(), matrix, true);
		img.setImageBitmap(bitMapRotate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

		openscreenLock = findViewById(R.id.openscreenLock);
		backgroundLayout = findViewById(R.id.background);

		AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		StartAppAd.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID");
		StartAppAd.showSlider(this);
		ImageViewClock = findViewById(R.id.ImageViewClock);
		imageViewNeedleHours = findViewById(R.id.ImageViewNeedleHours);
		imageViewNeedleMinutes = findViewById(R.id.ImageViewNeedleMinutes);
		imageViewNeedleSeconds = findViewById(R.id.ImageViewNeedleSeconds);
		txtViewTime = findViewById(R.id.textViewTime);
		txtViewDate = findViewById(R.id.TextViewDate);
		final Typeface canterbury = Typeface.createFromAsset(getAssets(),
				"abc.ttf");
		txtViewTime.setTypeface(canterbury);
		txtViewDate.setTypeface(canterbury);
		// Redraws the clock every 100 ms and restarts itself when it runs out
		countDownTimer = new CountDownTimer(1000, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				c = Calendar.getInstance();
				
				// Theme 1 is also the default when no theme has been saved. A value outside 1–4
				// matches no branch, so the dial and needles keep what was shown before.
				if(prefs.getInt("selecttheme", 1) == 1){
					ImageViewClock.setBackgroundResource(R.drawable.clock1);
					// HOUR runs 0–11 at 30° per hour (3 gives 90°), and MINUTE and SECOND use 6°
					// per unit (15 gives 90°). The hour needle therefore moves only when the hour
					// changes, not with the minutes.
					needleMovement(c.get(Calendar.HOUR) * 30, imageViewNeedleHours,	R.drawable.needle_hours1);
					needleMovement(c.get(Calendar.MINUTE) * 6,imageViewNeedleMinutes,	R.drawable.needle_minutes1);
					needleMovement(c.get(Calendar.SECOND) * 6,imageViewNeedleSeconds,	R.drawable.needle_seconds1);
				}
				else if(prefs.getInt("selecttheme", 1) == 2){
					ImageViewClock.setBackgroundResource(R.drawable.dail2);
					needleMovement(c.get(Calendar.HOUR) * 30, imageViewNeedleHours,
							R.drawable.hour2);
					needleMovement(c.get(Calendar.MINUTE) * 6,imageViewNeedleMinutes,
							R.drawable.mint2);
					needleMovement(c.get(Calendar.SECOND) * 6,
							imageViewNeedleSeconds, R.drawable.sec2);
				}
				else if(prefs.getInt("selecttheme", 1) == 3){
					ImageViewClock.setBackgroundResource(R.drawable.dail3);
					needleMovement(c.get(Calendar.HOUR) * 30, imageViewNeedleHours,
							R.drawable.hour3);
					needleMovement(c.get(Calendar.MINUTE) * 6,imageViewNeedleMinutes,
							R.drawable.mint3);
					needleMovement(c.get(Calendar.SECOND) * 6,
							imageViewNeedleSeconds, R.drawable.sec3);
				

				}
				else if(prefs.getInt("selecttheme", 1) == 4){
					ImageViewClock.setBackgroundResource(R.drawable.dail4);
					needleMovement(c.get(Calendar.HOUR) * 30, imageViewNeedleHours,
							R.drawable.hour4);
					needleMovement(c.get(Calendar.MINUTE) * 6,imageViewNeedleMinutes,
							R.drawable.mint4);
					needleMovement(c.get(Calendar.SECOND) * 6,
							imageViewNeedleSeconds, R.drawable.sec4);
				

					}
				
				txtViewTime.setTextColor(Color.parseColor("#7CFC00"));
				txtViewDate.setTextColor(Color.parseColor("#7CFC00"));
				// Calendar.HOUR is 0 at both noon and midnight, so 0 is shown as 12, as in
				// 12:05:09. Other hours print as 01–11.
				if (c.get(Calendar.HOUR) == 0) {
					txtViewTime.setText("12" + ":"
							+ formatDigits(c.get(Calendar.MINUTE)) + ":"
							+ formatDigits(c.get(Calendar.SECOND)));
				} else {
					txtViewTime.setText(formatDigits(c.get(Calendar.HOUR)) + ":"
							+ formatDigits(c.get(Calendar.MINUTE)) + ":"
							+ formatDigits(c.get(Calendar.SECOND)));
				}
				// MONTH is zero-based, hence the +1, so January shows as 01. The year is left
				// unpadded.
				txtViewDate.setText(formatDigits(c.get(Calendar.DATE)) + ":"
						+ formatDigits(c.get(Calendar.MONTH) + 1) + ":"
						+ c.get(Calendar.YEAR));
			}

			@Override
			public void onFinish() {
				// Restarting in onFinish keeps the 100 ms ticks running for as long as the
				// activity lives. onDestroy cancels the timer.
				countDownTimer.start();
			}
		}.start();

		preferences = getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

		clockBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.handle);
		// Touching the button ends the activity through onTouch.
		openscreenLock.setOnTouchListener(this);
		Typeface canterbury2 = Typeface.createFromAsset(getAssets(),
				"abc.ttf");
    
		Typeface canterbury3 = Typeface.createFromAsset(getAssets(),
				"PERTIBD.TTF");

		 new IntentFilter().addAction(Intent.ACTION_TIME_TICK);
		
	}

	/**
	 * Returning false keeps the options menu from opening.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

		return false;
	}
	
	/**
	 * Left empty, so the back key does not close the lock screen. Only the touch on openscreenLock
	 * finishes it.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	public boolean onSearchRequested() {
		// Returning false stops the search key from starting a search.
		return false;
	}

	/**
	 * Asks for the single most recent task and returns true when that task's base activity belongs
	 * to another package. An empty list or any exception gives false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	@Override
	public void onPause() {

		// Reopen the lock screen when another app's task comes to the front
		if (isApplicationSentToBackground(StartActivity.this)) {
			
			// Finishing first and then starting a fresh instance without animation puts the lock
			// screen back in front. super.onPause still runs afterwards, as the framework
			// requires.
			finish();
			Intent i = new Intent(getApplicationContext(), StartActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
		}

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Stops the self-restarting loop. Without this, onFinish would keep restarting the timer,
		// and its ticks would keep updating the destroyed activity's views.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only openscreenLock is given this listener. Any touch event on it, starting with the
		// first ACTION_DOWN, finishes the activity, and returning false leaves the event
		// unconsumed.
		switch (v.getId()) {

		case R.id.openscreenLock:

			finish();
			break;
		}

		return false;

	}
	

}
