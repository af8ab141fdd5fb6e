/*
 * Shows a splash screen whose layout, view and drawable are found by resource name at runtime,
 * fades the image in, and gives the animation a SplashAnimationListener holding this activity.
 * startGameActivity opens the activity class named in a string resource and then closes the
 * splash.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	private static final String SPLASH_IMAGE = "joy_splash_img";
	private static final String SPLASH_LAYOUT = "joy_splash";

	ImageView mImage = null;
	int index=0;
	String defaultName="joy_splash";
	String imageName="joy_splash";

	final void appendAnimation() {
		
		
		// Alpha goes from 0 to 1 over 2000 ms; with a repeat count of 0 it plays once, so the
		// reverse mode never takes effect.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(0);
		animation.setDuration(2000);

		
		mImage.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
		mImage.setAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));

	}

	final void startGameActivity() {

		try {
			// The string resource must hold a fully qualified class name; a missing resource or
			// class throws, is only printed, and leaves the splash open.
			String gameActivityName = getResources().getString(getResources().getIdentifier("JoySDK_Game_Activity", "string", this.getPackageName()));
			Class<?> cls = Class.forName(gameActivityName);

			Intent intent_Game = new Intent(SplashActivity.this, cls);
			startActivity(intent_Game);

			// Finishing removes the splash from the back stack, so Back from the game does not
			// return to it.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getResources().getIdentifier(SPLASH_LAYOUT, "layout", getPackageName()));
		mImage = findViewById(getResources().getIdentifier(SPLASH_IMAGE, "id", getPackageName()));

		appendAnimation();

	}

}
