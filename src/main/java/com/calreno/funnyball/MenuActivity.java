package com.calreno.funnyball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The app's start: sets the screen size, readies the sounds, and opens the game or the exit dialog.
 */
public class MenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		// Sets Constant.RATIO_WIDTH and RATIO_HEIGHT to the display's pixel size, as JobsTest
		// checks; it runs before Play can open the game.
		Constant.scaleScene(this);
		// Called only for its effect: it creates the shared MusicManager that holds the sounds.
		// The returned instance is not kept.
		MusicManager.getInstance(this);

		attachAdmob((LinearLayout) findViewById(R.id.ll_admob));

		Button btn_play = (Button) findViewById(R.id.btn_play);
		btn_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this, GameActivity.class));
			}
		});

		Button btn_exit_menu = (Button) findViewById(R.id.btn_exit_menu);
		btn_exit_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DialogExit(MenuActivity.this).show();
			}
		});
	}

	/**
	 * Adds a banner to the given ad slot and loads an ad into it.
	 */
	public static void attachAdmob(LinearLayout ll_admob) {
		AdView adView = new AdView(ll_admob.getContext());
		adView.setAdSize(AdSize.BANNER);
		ll_admob.addView(adView);
		// The banner is in the slot before the load starts, so the slot is filled even if no ad
		// arrives.
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * DialogExit's Yes calls this directly, so it also finishes the activity to close the app.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
