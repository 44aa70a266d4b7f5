package com.calreno.funnyball;

import android.content.Context;
import android.content.SharedPreferences;

public class MyShare {
	public final String PREFS_NAME = "flappingbird";
	SharedPreferences my_share;
	SharedPreferences.Editor editor;
	public MyShare(Context context) {
		// Preferences are stored under PREFS_NAME with MODE_PRIVATE.
		my_share = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = my_share.edit();
	}

	public static MyShare instance;
	public static Context context;
	/**
	 * Keeps the first context's preferences; later contexts only replace the static field, which
	 * holds the application context.
	 */
	public static MyShare getInstance(Context mContext) {
		context = mContext == null ? null : mContext.getApplicationContext();
		if (context == null)
			return instance;
		if (instance == null) {
			instance = new MyShare(context);
		}
		return instance;
	}
	
	public int getHighScore(){
		// Defaults to 0 when no score has been saved.
		return my_share.getInt("SCORE", 0);
	}
	
	public void updateHighScore(int highscore){
		editor.putInt("SCORE", highscore);
		// commit writes synchronously, so the score is stored before return.
		editor.commit();
	}

}
